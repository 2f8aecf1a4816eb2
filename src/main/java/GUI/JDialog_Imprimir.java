package GUI;

import HelperDB.Accion;
import HelperDB.Declaracion;
import HelperDB.Desarrollo;
import HelperDB.Reto;

import java.awt.Color;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.persistence.Query;
import javax.swing.JOptionPane;

/**
 * Muestra el plan de acción de la base de datos en uso (los tres retos con sus declaraciones y
 * acciones, de mayor a menor prioridad, y las actividades a realizar) y lo imprime.
 */
public class JDialog_Imprimir extends javax.swing.JDialog {

    private final Form_Main form_main;
    // Colores de la cabecera de cada reto, en el orden de Reto.findAll
    private final Color[] colores = {Color.GRAY, Color.GRAY, Color.GRAY};

    public JDialog_Imprimir(Form_Main parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.form_main = parent;
        setLocationRelativeTo(parent);
    }

    public void setColor1(Color color) {
        colores[0] = color;
    }

    public void setColor2(Color color) {
        colores[1] = color;
    }

    public void setColor3(Color color) {
        colores[2] = color;
    }

    /** El plan se escribe al mostrarse, con los colores ya puestos */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            generarPlan();
        }
        super.setVisible(visible);
    }

    /**
     * Escribe el plan en HTML. Los textos guardados pueden llevar HTML, que los paneles muestran.
     */
    private void generarPlan() {
        StringBuilder html = new StringBuilder("<html><body bgcolor=\"white\"><h1>PLAN DE ACCIÓN</h1>");
        List<Reto> retos = form_main.em.createNamedQuery("Reto.findAll").getResultList();
        for (int i = 0; i < retos.size(); i++) {
            Color col = colores[Math.min(i, colores.length - 1)];
            html.append(String.format("<table width=\"100%%\" bgcolor=\"#%06X\"><tr><td><font color=\"white\" size=\"5\">", col.getRGB() & 0xFFFFFF));
            html.append(cuerpo(retos.get(i).getNombrereto())).append("</font></td></tr></table><ul>");
            Query query = form_main.em.createNamedQuery("Declaracion.findByIdreto");
            query.setParameter("idreto", retos.get(i));
            List<Declaracion> declaraciones = new ArrayList<Declaracion>(query.getResultList());
            declaraciones.sort(Comparator.comparingInt(Declaracion::getValorprior).reversed());
            for (Declaracion dec : declaraciones) {
                html.append("<li><b>[").append(dec.getTextoprior()).append("]</b> ").append(cuerpo(dec.getDeclaracion())).append("<ul>");
                query = form_main.em.createNamedQuery("Accion.findByIddeclaracion");
                query.setParameter("iddeclaracion", dec);
                List<Accion> acciones = new ArrayList<Accion>(query.getResultList());
                acciones.sort(Comparator.comparingInt(Accion::getValorprior).reversed());
                for (Accion accion : acciones) {
                    html.append("<li><b>[").append(accion.getTextoprior()).append("]</b> ").append(cuerpo(accion.getAccion()));
                    Desarrollo desarrollo = form_main.compruebaDesarrollo(accion);
                    if (desarrollo != null) {
                        html.append("<br><i>Actividad a realizar:</i> ").append(cuerpo(desarrollo.getDescripcion()));
                    }
                    html.append("</li>");
                }
                html.append("</ul></li>");
            }
            html.append("</ul>");
        }
        jTxPlan.setText(html.append("</body></html>").toString());
        jTxPlan.setCaretPosition(0);
    }

    /**
     * Una base de datos de antes puede guardar un documento HTML entero (el nombre del reto tras
     * pinchar en él); en el plan va solo lo que hay dentro de body.
     */
    private static String cuerpo(String texto) {
        int inicio = texto.indexOf("<body>");
        int fin = texto.lastIndexOf("</body>");
        return inicio >= 0 && fin > inicio ? texto.substring(inicio + 6, fin) : texto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTxPlan = new javax.swing.JEditorPane();
        jBImprimir = new javax.swing.JButton();
        jBCerrar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PLAN DE ACCIÓN");

        jTxPlan.setEditable(false);
        jTxPlan.setContentType("text/html");
        jScrollPane1.setViewportView(jTxPlan);

        jBImprimir.setText("IMPRIMIR");
        jBImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBImprimirActionPerformed(evt);
            }
        });

        jBCerrar.setText("CERRAR");
        jBCerrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBCerrarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jBImprimir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBCerrar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jBImprimir)
                    .addComponent(jBCerrar))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBImprimirActionPerformed
        // La impresora la elige el usuario en el diálogo de impresión del sistema
        try {
            jTxPlan.print();
        } catch (PrinterException ex) {
            JOptionPane.showMessageDialog(this, "No se ha podido imprimir el plan de acción: " + ex.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jBImprimirActionPerformed

    private void jBCerrarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBCerrarActionPerformed
        dispose();
    }//GEN-LAST:event_jBCerrarActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBCerrar;
    private javax.swing.JButton jBImprimir;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JEditorPane jTxPlan;
    // End of variables declaration//GEN-END:variables
}

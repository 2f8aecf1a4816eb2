package GUI;

import HelperDB.Accion;
import HelperDB.Declaracion;

import java.awt.Color;

import javax.swing.JOptionPane;

/**
 * Diálogo para introducir una acción nueva de una declaración o modificar el texto de una acción
 * del usuario. getDevuelve() da 1 cuando se ha aceptado y guardado, 0 en otro caso.
 */
public class JDialog_Accion extends javax.swing.JDialog {

    private final Form_Main form_main;
    private Accion dato;
    private final Declaracion declaracion;
    private int devuelve = 0;

    /** Crea el diálogo para modificar la acción dato, o para una nueva de la declaración si dato es null */
    public JDialog_Accion(Form_Main parent, boolean modal, Accion dato, Declaracion declaracion) {
        super(parent, modal);
        initComponents();
        this.form_main = parent;
        this.dato = dato;
        this.declaracion = declaracion;
        getContentPane().setBackground(Color.decode("#" + declaracion.getIdreto().getColor()));
        if (dato != null) {
            jTxAccion.setText(dato.getAccion());
        }
        setLocationRelativeTo(parent);
    }

    /** Crea el diálogo para una acción nueva de la declaración */
    public JDialog_Accion(Form_Main parent, boolean modal, Declaracion declaracion) {
        this(parent, modal, null, declaracion);
    }

    public int getDevuelve() {
        return devuelve;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTxAccion = new javax.swing.JTextArea();
        jBAceptar = new javax.swing.JButton();
        jBCancelar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Modificar la Acción");

        jLabel1.setFont(jLabel1.getFont().deriveFont(12f));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Acción:");

        jTxAccion.setColumns(50);
        jTxAccion.setLineWrap(true);
        jTxAccion.setRows(6);
        jTxAccion.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTxAccion);

        jBAceptar.setText("ACEPTAR");
        jBAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAceptarActionPerformed(evt);
            }
        });

        jBCancelar.setText("CANCELAR");
        jBCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBCancelarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jBAceptar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBCancelar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jBAceptar)
                    .addComponent(jBCancelar))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAceptarActionPerformed
        String accion = jTxAccion.getText().trim();
        if (accion.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Escriba la acción", "AVISO", JOptionPane.WARNING_MESSAGE);
            return;
        }
        form_main.em.getTransaction().begin();
        if (dato == null) {
            // Una acción del usuario: se puede modificar y eliminar, y empieza con prioridad BAJA
            dato = new Accion(null, accion, false, false, 1, "BAJA");
            dato.setIddeclaracion(declaracion);
            declaracion.getAccionList().add(dato);
            form_main.em.persist(dato);
        } else {
            dato.setAccion(accion);
        }
        form_main.em.getTransaction().commit();
        devuelve = 1;
        dispose();
    }//GEN-LAST:event_jBAceptarActionPerformed

    private void jBCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBCancelarActionPerformed
        dispose();
    }//GEN-LAST:event_jBCancelarActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBAceptar;
    private javax.swing.JButton jBCancelar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTxAccion;
    // End of variables declaration//GEN-END:variables
}

package GUI;

import HelperDB.Declaracion;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

//SIRVE COMO PLANTILLA DE EDICIÓN
//ELIMINAR LINEAS CON COMNTARIO -- .
//ELIMINRA LAS EQUIVALENCIAS LO QUE VAN ENTRE < > para elegir el manager de persistencia adecuado en PersistanceManager
public final class JPanelDatosDeclaracion extends javax.swing.JPanel implements TableCellRenderer, TableCellEditor {
    //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!

    private Declaracion dato;
    //IGUAL EN ESTA LINEA
    private Form_Main form_main;

    /** Creates new form JPanelDatos */
    public JPanelDatosDeclaracion(Form_Main form_main) {
        initComponents();
        // The placeholder keeps dato non-null until the editor hands in a row's Declaracion, which
        // the priority and Acciones handlers use.
        dato = new Declaracion();
        this.form_main = form_main;
    }

    public void asignarValores(Declaracion unaDeclaracion) {
        // Selecting the item fires the item listener, which writes the priority into dato before
        // the panes are filled. A text that is not in the list leaves the selection unchanged.
        jCPrioridad.setSelectedItem(unaDeclaracion.getTextoprior());
        // getColor is hex without '#'. For example, "3366CC" becomes #3366CC; an invalid value
        // throws NumberFormatException.
        setBackground(Color.decode("#" + unaDeclaracion.getIdreto().getColor()));

        HTMLEditorKit kit = new HTMLEditorKit();
        jTxDeclaracion.setEditorKit(kit);
        // One kit serves both panes, and the body rule with color2 applies to both. Each pane still
        // gets its own document, so the two texts stay separate. The kit's own style sheet is
        // shared by every HTML pane of the application, so the rule goes into a sheet that only
        // these two documents use.
        jTxDefinicion.setEditorKit(kit);
        StyleSheet styleSheet = new StyleSheet();
        styleSheet.addRule("body {background-color:#" + unaDeclaracion.getIdreto().getColor2() + "; font-family:times; margin: 4px; }");

        Document doc = kit.createDefaultDocument();
        Document doc2 = kit.createDefaultDocument();
        ((HTMLDocument) doc).getStyleSheet().addStyleSheet(styleSheet);
        ((HTMLDocument) doc2).getStyleSheet().addStyleSheet(styleSheet);

        jTxDeclaracion.setDocument(doc);
        jTxDefinicion.setDocument(doc2);

        jTxDefinicion.setText(unaDeclaracion.getDefinicion());
        jTxDeclaracion.setText(unaDeclaracion.getDeclaracion());


    }

    public void devolverValores(Declaracion unaDeclaracion) {

        unaDeclaracion.setTextoprior(jCPrioridad.getSelectedItem().toString());
        // valorprior is the 1-based list position: BAJA 1, MEDIA 2, ALTA 3.
        unaDeclaracion.setValorprior(jCPrioridad.getSelectedIndex() + 1);
    }

    @Override
    public Component getTableCellRendererComponent( //se conecta con cuando no está en edición, el editor queda para avar el form
            JTable jTable,
            Object o,
            boolean bln,
            boolean bln1,
            int i,
            int i1) {
        //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!
        JPanelDatosDeclaracion jP = this;
        try {

            // A new panel is built per cell, so each row paints its own declaration while this
            // instance serves as the editor. Exceptions are logged and the current jP is
            // returned.
            jP = new JPanelDatosDeclaracion(form_main);
            jP.asignarValores((Declaracion) o);

            jP.setBorder(BorderFactory.createLineBorder(Color.red));

        } catch (Exception e) {
            Logger.getLogger(JPanelDatosDeclaracion.class.getName()).log(Level.SEVERE, null, e);
        }

        return jP;
    }

    @Override
    public Component getTableCellEditorComponent(//se conecta con cuando el componente entra en edicione
            JTable jTable,
            Object o,
            boolean bln,
            int i,
            int i1) {


        //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!
        dato = (Declaracion) o;
        // dato is assigned first, so the item events fired while the combo is filled land on the
        // row being edited.
        asignarValores(dato);
        return this;

    }

    /**
     * Returns the same Declaracion, edited in place.
     */
    @Override
    public Object getCellEditorValue() {
        //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!
        return dato;

    }

    @Override
    public boolean isCellEditable(EventObject eo) {
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject eo) {
        return true;
    }

    /**
     * Copies the priority into dato and always accepts the stop.
     */
    @Override
    public boolean stopCellEditing() {
        //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!
        devolverValores(dato);
        return true;
    }

    @Override
    public void cancelCellEditing() {
    }

    /**
     * Listeners are not kept, so no editing events are sent.
     */
    @Override
    public void addCellEditorListener(CellEditorListener cl) {
    }

    @Override
    public void removeCellEditorListener(CellEditorListener cl) {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jBTrabajaAccion = new javax.swing.JButton();
        jCPrioridad = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTxDeclaracion = new javax.swing.JEditorPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTxDefinicion = new javax.swing.JEditorPane();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        setToolTipText("Selecciona la/s acción/es sobre las que vas a trabajar pulsando el botón ACCIONES");
        setMinimumSize(new java.awt.Dimension(525, 67));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        setLayout(null);

        jBTrabajaAccion.setFont(jBTrabajaAccion.getFont().deriveFont(12f));
        jBTrabajaAccion.setText("Acciones");
        jBTrabajaAccion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTrabajaAccionActionPerformed(evt);
            }
        });
        add(jBTrabajaAccion);
        jBTrabajaAccion.setBounds(660, 100, 100, 80);

        jCPrioridad.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jCPrioridad.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "BAJA", "MEDIA", "ALTA" }));
        jCPrioridad.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCPrioridadItemStateChanged(evt);
            }
        });
        add(jCPrioridad);
        jCPrioridad.setBounds(610, 30, 150, 23);

        jLabel1.setFont(jLabel1.getFont().deriveFont(12f));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Prioridad:");
        add(jLabel1);
        jLabel1.setBounds(540, 30, 60, 20);

        jTxDeclaracion.setEditable(false);
        jTxDeclaracion.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jTxDeclaracion.setContentType("text/html");
        jTxDeclaracion.setFont(jTxDeclaracion.getFont().deriveFont(14f));
        jTxDeclaracion.setToolTipText("");
        jTxDeclaracion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTxDeclaracionKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jTxDeclaracion);

        add(jScrollPane3);
        jScrollPane3.setBounds(20, 10, 510, 70);

        jTxDefinicion.setEditable(false);
        jTxDefinicion.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jTxDefinicion.setContentType("text/html");
        jTxDefinicion.setFont(jTxDefinicion.getFont().deriveFont(14f));
        jTxDefinicion.setToolTipText("");
        jTxDefinicion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTxDefinicionKeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(jTxDefinicion);

        add(jScrollPane4);
        jScrollPane4.setBounds(20, 80, 630, 150);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the actions that belong to this declaration through the form's EntityManager and
     * replaces form_main.accionList with them. They are shown in the grid with the challenge's
     * colour.
     */
    private void jBTrabajaAccionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTrabajaAccionActionPerformed
        //EXTRAE LAS ACCIONES Y LAS MUESTRA EN LA LISTA DE ABAJO
         javax.persistence.Query q = form_main.em.createNamedQuery("Accion.findByIddeclaracion");
                q.setParameter("iddeclaracion", dato);
                form_main.accionList = q.getResultList();
                form_main.setAccionEnGrid(form_main.accionList,dato.getIdreto().getColor());

        

    }//GEN-LAST:event_jBTrabajaAccionActionPerformed

    private void jCPrioridadItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCPrioridadItemStateChanged
        devolverValores(dato);
    }//GEN-LAST:event_jCPrioridadItemStateChanged

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
    }//GEN-LAST:event_formComponentShown

    private void jTxDeclaracionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxDeclaracionKeyPressed
       // At 255 characters or more, the text is cut to its first 254.
       recortaTexto(jTxDeclaracion, 255);
    }//GEN-LAST:event_jTxDeclaracionKeyPressed

    private void jTxDefinicionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxDefinicionKeyPressed
     // Same rule with a larger limit: at 1000 characters or more, the text is cut to its first
     // 999.
     recortaTexto(jTxDefinicion, 1000);
    }//GEN-LAST:event_jTxDefinicionKeyPressed

    /**
     * At limite characters or more, cuts the pane's text to its first limite - 1. The limit
     * counts the document's text, not the HTML that getText returns, and the markup stays whole.
     * The acciones panel uses it as well.
     */
    static void recortaTexto(javax.swing.JEditorPane panel, int limite) {
        Document doc = panel.getDocument();
        if (doc.getLength() >= limite) {
            try {
                doc.remove(limite - 1, doc.getLength() - (limite - 1));
            } catch (BadLocationException ex) {
                Logger.getLogger(JPanelDatosDeclaracion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBTrabajaAccion;
    private javax.swing.JComboBox jCPrioridad;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JEditorPane jTxDeclaracion;
    private javax.swing.JEditorPane jTxDefinicion;
    // End of variables declaration//GEN-END:variables
}

package GUI;

import HelperDB.Accion;
import HelperDB.PersistenceManager;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

//SIRVE COMO PLANTILLA DE EDICIÓN
//ELIMINAR LINEAS CON COMNTARIO -- .
//ELIMINRA LAS EQUIVALENCIAS LO QUE VAN ENTRE < > para elegir el manager de persistencia adecuado en PersistanceManager
public final class JPanelDatosAccion extends javax.swing.JPanel implements TableCellRenderer, TableCellEditor{
    //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!
    private EntityManager em;
    private EntityManagerFactory emf;
   private Accion dato;
   //IGUAL EN ESTA LINEA
   private Form_Main form_main;

    /** Creates new form JPanelDatos */
    public JPanelDatosAccion(Form_Main form_main) {
        initComponents();
        // The placeholder keeps dato non-null until the editor hands in a row's Accion. The button
        // and priority handlers both write through dato.
        dato = new Accion();
        this.form_main=form_main;
    }
    
    
    //FUNCION PARA VER SI HAY O NO ACTIVIDAD REALIZADA
    private boolean activaRealizado (Accion unaAccion){
        // Returns true when the named query finds a Desarrollo for this action's id, and false
        // only on NoResultException. Any other failure propagates to the caller, including more
        // than one match, which makes getSingleResult throw. Each call replaces the emf and em
        // fields, and em is closed once the query has run.
        try{
           emf = PersistenceManager.getInstance().getEntityManagerFactory("");
            em = emf.createEntityManager();

            Query q = em.createNamedQuery("Desarrollo.findByIdaccion");
            q.setParameter("idaccion", unaAccion.getIdaccion());
            q.getSingleResult();
            return true;
        } catch(NoResultException e) {
            return false;
        } finally {
            em.close();
        }
        
    }

    public void asignarValores(Accion unaAccion){
        // This runs on every render and every edit, so a new kit and document are built each time.
        // The body rule goes into a sheet of this document alone, since the kit's own style sheet
        // is shared by every HTML pane of the application.
        HTMLEditorKit kit = new HTMLEditorKit();
        jTxAccion.setEditorKit(kit);
        StyleSheet styleSheet = new StyleSheet();
        String color2 =unaAccion.getIddeclaracion().getIdreto().getColor2();
        // color2 is a hex colour without '#'. For example, "FFCC00" gives background #FFCC00. The
        // same string is decoded below, which throws NumberFormatException if it is not valid hex.
        styleSheet.addRule("body {background-color:#"+ color2  +"; font-family:times; margin: 4px; }");
        Document doc = kit.createDefaultDocument();
        ((HTMLDocument) doc).getStyleSheet().addStyleSheet(styleSheet);
        jTxAccion.setDocument(doc);
             jTxAccion.setText(unaAccion.getAccion());
             //VER SI TIENE ACTIVIDAD REALIZADA
             boolean hayRealizado=activaRealizado(unaAccion);
             if (hayRealizado){
                 jLDesarrollado.setText("ACTIVIDAD REALIZADA");
                 // A done action takes color2, matching the text background, and a pending one
                 // goes gray. The background only shows because the label is made opaque in
                 // initComponents.
                 Color color = Color.decode("#"+color2);
                 jLDesarrollado.setBackground(color);

             }else{
                 jLDesarrollado.setText("SIN ACTIVIDAD, acceder:");
                 jLDesarrollado.setBackground(Color.GRAY);
             }
            
            // Selecting the item fires the item listener, which writes the priority into dato. In
            // the editor dato is already this Accion; in a renderer panel it is that panel's
            // placeholder. A text that is not in the combo's list leaves the selection unchanged.
            jCPrioridad.setSelectedItem(unaAccion.getTextoprior());
        String color = unaAccion.getIddeclaracion().getIdreto().getColor();
        setBackground(Color.decode("#"+color));

    }
    
    public void devolverValores(Accion unaAccion){
        // valorprior is the 1-based list position: BAJA 1, MEDIA 2, ALTA 3.
        unaAccion.setTextoprior(jCPrioridad.getSelectedItem().toString());
        unaAccion.setValorprior(jCPrioridad.getSelectedIndex()+1);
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
         JPanelDatosAccion jP=this;
        try{

            // A new panel is built per cell, so each row paints its own Accion and this instance
            // stays free to act as the editor. Any exception is logged and whatever jP holds at
            // that point is returned.
            jP = new JPanelDatosAccion(form_main);
            jP.asignarValores((Accion) o);

            jP.setBorder(BorderFactory.createLineBorder(Color.red));

        }catch(Exception e){
            Logger.getLogger(JPanelDatosAccion.class.getName()).log(Level.SEVERE, null, e);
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
         dato = (Accion) o;
        // dato is set first, so the item events fired while the combo is filled write into the row
        // being edited.
        asignarValores(dato);
         return this;

    }

    /**
     * Returns the same Accion that was edited in place.
     */
    @Override
    public Object getCellEditorValue(){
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
     * Copies the shown priority into dato and always accepts the stop.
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
     * Listeners are not kept, so this editor sends no stopped or cancelled events.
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
        jLDesarrollado = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTxAccion = new javax.swing.JEditorPane();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        setToolTipText("Genera actividad sobre la acción pulsando el botón actividades a realizar");
        setMinimumSize(new java.awt.Dimension(525, 67));
        setLayout(null);

        jBTrabajaAccion.setText("ACTIVIDADES A REALIZAR");
        jBTrabajaAccion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTrabajaAccionActionPerformed(evt);
            }
        });
        add(jBTrabajaAccion);
        jBTrabajaAccion.setBounds(540, 70, 230, 40);

        jCPrioridad.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jCPrioridad.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "BAJA", "MEDIA", "ALTA" }));
        jCPrioridad.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCPrioridadItemStateChanged(evt);
            }
        });
        add(jCPrioridad);
        jCPrioridad.setBounds(620, 10, 150, 23);

        jLabel1.setFont(jLabel1.getFont().deriveFont(12f));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Prioridad:");
        add(jLabel1);
        jLabel1.setBounds(540, 10, 60, 20);

        jLDesarrollado.setBackground(new java.awt.Color(255, 255, 255));
        jLDesarrollado.setFont(jLDesarrollado.getFont().deriveFont(10f));
        jLDesarrollado.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLDesarrollado.setText("ACTIVIDAD REALIZADA");
        jLDesarrollado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLDesarrollado.setOpaque(true);
        add(jLDesarrollado);
        jLDesarrollado.setBounds(540, 40, 180, 20);

        jTxAccion.setEditable(false);
        jTxAccion.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jTxAccion.setContentType("text/html");
        jTxAccion.setFont(jTxAccion.getFont().deriveFont(14f));
        jTxAccion.setToolTipText("");
        jTxAccion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTxAccionKeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(jTxAccion);

        add(jScrollPane4);
        jScrollPane4.setBounds(20, 10, 500, 140);
    }// </editor-fold>//GEN-END:initComponents

    private void jBTrabajaAccionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTrabajaAccionActionPerformed

        // The dialog is modal, so setVisible blocks until it closes. The panel is then refilled
        // from dato to show what the dialog changed.
        JDialog_AccionDesarrollar j = new JDialog_AccionDesarrollar(form_main, true,dato);
                 j.setVisible(true);
      //asignar accion actualizada
                  asignarValores(dato);
        
    }//GEN-LAST:event_jBTrabajaAccionActionPerformed

    private void jCPrioridadItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCPrioridadItemStateChanged
        devolverValores(dato);
    }//GEN-LAST:event_jCPrioridadItemStateChanged

    private void jTxAccionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxAccionKeyPressed
        // At 500 characters or more, the text is cut to its first 499.
        JPanelDatosDeclaracion.recortaTexto(jTxAccion, 500);
    }//GEN-LAST:event_jTxAccionKeyPressed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBTrabajaAccion;
    private javax.swing.JComboBox jCPrioridad;
    private javax.swing.JLabel jLDesarrollado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JEditorPane jTxAccion;
    // End of variables declaration//GEN-END:variables

    
}

package GUI;

import HelperDB.Reto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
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
public class JPanelDatosReto extends javax.swing.JPanel implements TableCellRenderer, TableCellEditor {
    //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!

    private  Reto dato;
    //IGUAL EN ESTA LINEA
    private Form_Main form_main;

    private BufferedImage img;

    /**
     * img is drawn at the panel's top-left after the normal background paint.
     */
    protected void paintComponent(Graphics g) {
       super.paintComponent(g);
        g.drawImage(img, 0, 0, null);

    }

    
    /** Creates new form JPanelDatos */
    public JPanelDatosReto(Form_Main form_main) {
        initComponents();
        dato = new Reto();
        this.form_main = form_main;

    }

    //DEVOLVER EL CONJUNTO DE IMAGENES SEGÚN EL RETO
    public Icon getIconImage(Long unIdreto) throws MalformedURLException {
        // Only ids 1, 2 and 3 map to an image. Any other id returns null, leaving the label
        // without an icon. A null id fails on unboxing at the first comparison.
        ImageIcon imageIcon = null;
        String curDir = System.getProperty("user.dir") + "/";
        // Images are read from the working directory, not the classpath. For example, user.dir
        // C:\app gives "file:C:/app/", and reto2 then resolves to file:C:/app/resources/reto2.png.
        // The trailing '/' makes the relative path resolve inside that directory.
        String folder = "file:" + curDir.replace("\\", "/");


        try {
            if (unIdreto == 1) {
                imageIcon = new ImageIcon(new URL(new URL(folder), "./resources/reto1.png"));
            } else if (unIdreto == 2) {
                imageIcon = new ImageIcon(new URL(new URL(folder), "./resources/reto2.png"));
            } else if (unIdreto == 3) {
                imageIcon = new ImageIcon(new URL(new URL(folder), "./resources/reto3.png"));
            }

        } catch (MalformedURLException ex) {
            Logger.getLogger(JPanelDatosReto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return imageIcon;
    }

    /**
     * Refills from dato and then writes the pane's text back into nombrereto.
     */
    public void refrescaValores() throws MalformedURLException {
        asignarValores(dato);
        devolverValores(dato);
    }

    public void asignarValores(Reto unReto) throws MalformedURLException {

        jLimg.setIcon(getIconImage(unReto.getIdreto()));
        // getColor is hex without '#'; a value that is not valid hex throws NumberFormatException.
        setBackground(Color.decode("#" + unReto.getColor()));
        HTMLEditorKit kit2 = new HTMLEditorKit();
        jTxReto.setEditorKit(kit2);
        // The kit's own style sheet is shared by every HTML pane of the application, so the rule
        // goes into a sheet of this document alone.
        StyleSheet styleSheet2 = new StyleSheet();
        styleSheet2.addRule("body {background-color:#" + unReto.getColor2() + "; font-family:times; margin: 4px; }");
        Document doc2 = kit2.createDefaultDocument();
        ((HTMLDocument) doc2).getStyleSheet().addStyleSheet(styleSheet2);
        jTxReto.setDocument(doc2);
        jTxReto.setText(unReto.getNombrereto());

    }

    public void devolverValores(Reto unReto) {
        // For a text/html pane, getText returns the full HTML document, so the document's plain
        // text is stored, trimmed.
        try {
            Document doc = jTxReto.getDocument();
            unReto.setNombrereto(doc.getText(0, doc.getLength()).trim());
        } catch (BadLocationException ex) {
            Logger.getLogger(JPanelDatosReto.class.getName()).log(Level.SEVERE, null, ex);
        }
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
        JPanelDatosReto jP = this;
        try {

            // Each cell gets its own panel. Exceptions are logged and the current jP is
            // returned.
            jP = new JPanelDatosReto(form_main);
            jP.asignarValores((Reto) o);

            jP.setBorder(BorderFactory.createLineBorder(Color.black));

        } catch (Exception e) {
            Logger.getLogger(JPanelDatosReto.class.getName()).log(Level.SEVERE, null, e);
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
        dato = (Reto) o;
        // dato is set before filling. A URL error is only logged, and the editor is still
        // returned.
        try {
            asignarValores(dato);
        } catch (MalformedURLException ex) {
            Logger.getLogger(JPanelDatosReto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return this;

    }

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

    @Override
    public boolean stopCellEditing() {
        //HAY QUE CAMBIAR AQUI LA CLASE PRINCIPAL PARA PLANTILLA!!!!
        devolverValores(dato);
        return true;
    }

    @Override
    public void cancelCellEditing() {
    }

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

        jLimg = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTxReto = new javax.swing.JEditorPane();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        setToolTipText("Vaya a declaraciones del reto");
        setMinimumSize(new java.awt.Dimension(525, 67));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jLimg.setDoubleBuffered(true);
        // Equal minimum, preferred and maximum sizes stop BoxLayout from stretching the image
        // label, so the scroll pane takes the remaining width.
        jLimg.setMaximumSize(new java.awt.Dimension(150, 53));
        jLimg.setMinimumSize(new java.awt.Dimension(150, 53));
        jLimg.setPreferredSize(new java.awt.Dimension(150, 53));

        add(jLimg);

        jScrollPane2.setOpaque(false);

        jTxReto.setEditable(false);
        jTxReto.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jTxReto.setContentType("text/html");
        jTxReto.setFont(jTxReto.getFont().deriveFont(14f));
        jTxReto.setDoubleBuffered(true);
        jScrollPane2.setViewportView(jTxReto);

        add(jScrollPane2);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLimg;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JEditorPane jTxReto;
    // End of variables declaration//GEN-END:variables
}

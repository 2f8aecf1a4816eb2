/*
 * Drives the main window through PruebaGUI's helpers against a fresh H2 database in a temporary
 * folder, and checks both what the Swing components show and what the tables hold afterwards.
 * Private components are read by field name with campo, table rows are clicked with pinchar, and
 * buttons are pressed with pulsarYEsperar. A button that opens a modal dialog is pressed with
 * pulsar instead, its dialog is answered with contestar, and then hecho waits for the click to
 * finish, because the click stays blocked on the event thread until the dialog closes. The counts
 * 3, 9 and 27 asserted below are those of a newly created database.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import HelperDB.Accion;
import HelperDB.Declaracion;
import HelperDB.Reto;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import org.junit.Test;

public class FormMainTest extends PruebaGUI {

    /**
     * Builds one line per row, with every column followed by '|', across the four tables in a
     * fixed order, so two dumps are equal only when the stored contents are equal.
     */
    private String volcado() throws Exception {
        StringBuilder s = new StringBuilder();
        try (Connection c = bd(); Statement st = c.createStatement()) {
            for (String t : new String[]{"RETO", "DECLARACION", "ACCION", "DESARROLLO"}) {
                // Ordering by the first column keeps the dump independent of the order the
                // database returns rows in.
                ResultSet rs = st.executeQuery("SELECT * FROM " + t + " ORDER BY 1");
                while (rs.next()) {
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        s.append(rs.getObject(i)).append('|');
                    }
                    s.append('\n');
                }
            }
        }
        return s.toString();
    }

    @Test
    public void arrancaConLosTresRetosYUnaBaseDeDatosYaCreadaNoCambia() throws Exception {
        JTable grid = campo(form, "gridRetos");
        assertEquals(3, grid.getRowCount());
        for (int i = 0; i < 3; i++) {
            Reto reto = (Reto) grid.getValueAt(i, 0);
            // Rows must come in id order 1, 2, 3; the id is unboxed to long so it compares with i
            // + 1L.
            assertEquals(i + 1L, (long) reto.getIdreto());
            JButton boton = campo(form, "jBReto" + (i + 1));
            // The stored color has no leading '#', so one is added before decoding, and it must
            // match the background of button jBReto1, 2 or 3.
            assertEquals(Color.decode("#" + reto.getColor()), boton.getBackground());
        }
        // Pinchar en un reto y después en otro deja su nombre como estaba
        pinchar("gridRetos", 0);
        // Clicking row 0 and then row 1 ends editing of row 0, which must leave its name
        // unchanged.
        pinchar("gridRetos", 1);
        assertEquals("Reto 1: evaluar para aprender", ((Reto) grid.getValueAt(0, 0)).getNombrereto());
        // The color 1F5F9E must resolve to exactly one challenge, number 1, or getSingleResult
        // throws.
        assertEquals(1L, (long) ((Reto) form.em.createNamedQuery("Reto.findByColor").setParameter("color", "1F5F9E").getSingleResult()).getIdreto());
        assertEquals(9L, valor("SELECT COUNT(*) FROM DECLARACION"));
        assertEquals(27L, valor("SELECT COUNT(*) FROM ACCION"));
        // La base de datos del usuario, con sus cambios, se abre igual al arrancar de nuevo
        insertar("INSERT INTO DESARROLLO (IDACCION, DESCRIPCION) VALUES (?, ?)", 1, "hecho");
        try (Connection c = bd(); Statement st = c.createStatement()) {
            st.executeUpdate("DELETE FROM ACCION WHERE IDACCION = 2");
        }
        String antes = volcado();
        parar();
        arrancar();
        assertEquals(antes, volcado());
    }

    private static Color fondo(JEditorPane panel) {
        StyleSheet hoja = ((HTMLDocument) panel.getDocument()).getStyleSheet();
        return hoja.getBackground(hoja.getRule("body"));
    }

    @Test
    public void unRetoMuestraSusDeclaracionesYLosBotonesDeEdicion() throws Exception {
        pulsarYEsperar(form, "jBReto2");
        // El color del reto va en los documentos del panel, no en la hoja de estilos de todos
        pinchar("gridDeclaraciones", 0);
        // After clicking a declaration of challenge 2, the definition pane gets #DDF0E4, while a
        // new HTML pane gets none, so the color was not put in a shared style sheet.
        assertEquals(Color.decode("#DDF0E4"), fondo(campo(campo(form, "paneldatosdec"), "jTxDefinicion")));
        assertNull(fondo(new JEditorPane("text/html", "")));
        JPanel declaraciones = campo(form, "jPanelDeclaraciones");
        assertTrue(declaraciones.isVisible());
        JTable grid = campo(form, "gridDeclaraciones");
        assertEquals(3, grid.getRowCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(2L, (long) ((Declaracion) grid.getValueAt(i, 0)).getIdreto().getIdreto());
        }
        // Each pair is a button field and the caption it must show at the declaration level.
        for (String[] b : new String[][]{{"jBNuevoItem", "NUEVA DECLARACIÓN"}, {"jBEditarItem", "MODIFICAR DECLARACIÓN"},
            {"jBBajaItem", "ELIMINAR DECLARACIÓN"}, {"jBAnterior", "VER RETOS"}}) {
            JButton boton = campo(form, b[0]);
            assertTrue(boton.isVisible());
            assertEquals(b[1], boton.getText());
        }
    }

    @Test
    public void lasAccionesDeUnaDeclaracionYAnteriorVuelveAtras() throws Exception {
        pulsarYEsperar(form, "jBReto1");
        // Row 1 of challenge 1 is declaration 2, which is why every action listed must belong to
        // id 2.
        pinchar("gridDeclaraciones", 1);
        pulsarYEsperar(campo(form, "paneldatosdec"), "jBTrabajaAccion");
        JPanel acciones = campo(form, "jPanelAcciones");
        assertTrue(acciones.isVisible());
        JTable grid = campo(form, "gridAcciones");
        assertEquals(3, grid.getRowCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(2L, (long) ((Accion) grid.getValueAt(i, 0)).getIddeclaracion().getIddeclaracion());
        }
        assertEquals("NUEVA ACCIÓN", ((JButton) campo(form, "jBNuevoItem")).getText());
        // Each press of jBAnterior goes back one level, and at the challenge level the button is
        // hidden.
        pulsarYEsperar(form, "jBAnterior");
        assertTrue(((JPanel) campo(form, "jPanelDeclaraciones")).isVisible());
        pulsarYEsperar(form, "jBAnterior");
        assertTrue(((JPanel) campo(form, "jPanelRetos")).isVisible());
        assertFalse(((JButton) campo(form, "jBAnterior")).isVisible());
    }

    @Test
    public void lasPrioridadesSeGuardanAntesDePreguntarSiSeCierraYNoLoDejaAbierto() throws Exception {
        pulsarYEsperar(form, "jBReto1");
        pinchar("gridDeclaraciones", 0);
        prioridad("paneldatosdec", "ALTA");
        pulsarYEsperar(campo(form, "paneldatosdec"), "jBTrabajaAccion");
        pinchar("gridAcciones", 1);
        prioridad("paneldatosaccion", "MEDIA");
        // The close event is posted on the event thread because the close handler shows a modal
        // confirmation; the latch only counts down once dispatchEvent returns, after the answer.
        CountDownLatch cierre = new CountDownLatch(1);
        java.awt.EventQueue.invokeLater(() -> {
            form.dispatchEvent(new WindowEvent(form, WindowEvent.WINDOW_CLOSING));
            cierre.countDown();
        });
        ventana(JOptionPane.class);
        // These reads run while the confirmation is still open, so the priorities must already be
        // saved before the question; ALTA is stored with value 3.
        assertEquals(3, valor("SELECT VALORPRIOR FROM DECLARACION WHERE IDDECLARACION = 1"));
        assertEquals("ALTA", valor("SELECT TEXTOPRIOR FROM DECLARACION WHERE IDDECLARACION = 1"));
        assertEquals("MEDIA", valor("SELECT TEXTOPRIOR FROM ACCION WHERE IDACCION = 2"));
        // Answering NO to the window close must keep the window open, and jBSalir asks the same
        // question with the same result.
        assertEquals("¿Desea CERRAR la aplicación?", contestar(JOptionPane.NO_OPTION));
        hecho(cierre);
        assertTrue(form.isDisplayable());
        CountDownLatch salir = pulsar(form, "jBSalir");
        assertEquals("¿Desea CERRAR la aplicación?", contestar(JOptionPane.NO_OPTION));
        hecho(salir);
        assertTrue(form.isDisplayable());
    }

    /** Declaración del usuario en el reto 1, con una acción y su desarrollo; devuelve el id de la acción */
    private long accionPropia(long declaracion) throws Exception {
        // The action has ORIGINAL and SELECCIONADO false and priority 1/BAJA, and gets a
        // DESARROLLO row; insertar returns the generated id.
        long accion = insertar("INSERT INTO ACCION (ACCION, ORIGINAL, SELECCIONADO, VALORPRIOR, TEXTOPRIOR, IDDECLARACION) VALUES (?, FALSE, FALSE, 1, 'BAJA', ?)", "propia", declaracion);
        insertar("INSERT INTO DESARROLLO (IDACCION, DESCRIPCION) VALUES (?, ?)", accion, "actividad");
        return accion;
    }

    /** ELIMINAR avisa sin fila pinchada y en las filas 0 (predefinida) y 2 ("Otras ..."); la 3, del usuario, se va */
    private void eliminarFilas(String tabla) throws Exception {
        // With no row clicked, pressing delete only warns, and the warning is dismissed with OK.
        assertTrue(pulsarYContestar(form, "jBBajaItem", JOptionPane.OK_OPTION).startsWith("Active o pinche"));
        for (int fila : new int[]{0, 2}) {
            pinchar(tabla, fila);
            assertTrue(pulsarYContestar(form, "jBBajaItem", JOptionPane.OK_OPTION).contains("no se puede ELIMINAR"));
        }
        // The row appended by the test sits after the three seeded rows at index 3; confirming
        // with YES leaves 3 rows.
        pinchar(tabla, 3);
        pulsarYContestar(form, "jBBajaItem", JOptionPane.YES_OPTION);
        assertEquals(3, ((JTable) campo(form, tabla)).getRowCount());
    }

    @Test
    public void eliminarDeclaracionSoloLaDelUsuarioConSusAccionesYDesarrollos() throws Exception {
        // Deleting this declaration through the window must also remove its action and that
        // action's development, bringing the count back to 9.
        long dec = insertar("INSERT INTO DECLARACION (DECLARACION, ORIGINAL, SELECCIONADO, DEFINICION, VALORPRIOR, TEXTOPRIOR, IDRETO) VALUES (?, FALSE, FALSE, ?, 1, 'BAJA', 1)", "mía", "def");
        long accion = accionPropia(dec);
        pulsarYEsperar(form, "jBReto1");
        eliminarFilas("gridDeclaraciones");
        assertNull(valor("SELECT * FROM DECLARACION WHERE IDDECLARACION = ?", dec));
        assertNull(valor("SELECT * FROM ACCION WHERE IDACCION = ?", accion));
        assertNull(valor("SELECT * FROM DESARROLLO WHERE IDACCION = ?", accion));
        assertEquals(9L, valor("SELECT COUNT(*) FROM DECLARACION"));
    }

    @Test
    public void eliminarAccionSoloLaDelUsuarioConSuDesarrollo() throws Exception {
        // The action is attached to declaration 1, the row 0 clicked below, so it appears in that
        // declaration's action grid.
        long accion = accionPropia(1);
        pulsarYEsperar(form, "jBReto1");
        pinchar("gridDeclaraciones", 0);
        pulsarYEsperar(campo(form, "paneldatosdec"), "jBTrabajaAccion");
        eliminarFilas("gridAcciones");
        assertNull(valor("SELECT * FROM ACCION WHERE IDACCION = ?", accion));
        assertNull(valor("SELECT * FROM DESARROLLO WHERE IDACCION = ?", accion));
        assertEquals(27L, valor("SELECT COUNT(*) FROM ACCION"));
    }

    /**
     * Waits for the chooser opened by an earlier pulsar click, then selects and approves the file
     * on the event thread.
     */
    private void elegirFichero(File fichero) throws Exception {
        JFileChooser fc = ventana(JFileChooser.class);
        enEdt(() -> {
            fc.setSelectedFile(fichero);
            fc.approveSelection();
            return null;
        });
    }

    @Test
    public void guardarComoCopiaElPlanEImportarLoAbre() throws Exception {
        pulsarYEsperar(form, "jBReto1");
        pinchar("gridDeclaraciones", 0);
        prioridad("paneldatosdec", "ALTA");
        CountDownLatch c = pulsar(form, "jMenuItemExportar");
        // Choosing "copia" must create "copia.h2.db"; removeExtension strips only the last
        // extension, giving "copia.h2".
        elegirFichero(new File(carpeta, "copia"));
        assertEquals("Base de datos guardada con éxito", contestar(JOptionPane.OK_OPTION));
        hecho(c);
        File copia = new File(carpeta, "copia.h2.db");
        assertTrue(copia.isFile());
        assertEquals("copia.h2", Form_Main.removeExtension(copia.getPath()));
        // Si no se puede copiar, avisa del error y no del éxito
        c = pulsar(form, "jMenuItemExportar");
        // A folder that does not exist must produce the error message, not the success one.
        elegirFichero(new File(carpeta, "no/existe/copia"));
        assertEquals("Error al copiar ficheros", contestar(JOptionPane.OK_OPTION));
        hecho(c);
        // Opens the copy directly, without the .h2.db suffix in the URL, to check that it holds
        // the ALTA chosen before exporting.
        try (Connection con = java.sql.DriverManager.getConnection("jdbc:h2:file:" + carpeta + "/copia", "sa", "");
                ResultSet rs = con.createStatement().executeQuery("SELECT TEXTOPRIOR FROM DECLARACION WHERE IDDECLARACION = 1")) {
            assertTrue(rs.next());
            assertEquals("ALTA", rs.getString(1));
        }
        try (Connection con = bd()) {
            // Renaming every challenge in the current database makes the later "Reto 1" name prove
            // the data came from the imported copy.
            con.createStatement().executeUpdate("UPDATE RETO SET NOMBRERETO = 'actual'");
        }
        File otro = new File(carpeta, "plan.txt");
        // An empty text file must be rejected, and the connection must still point at the EAE
        // database.
        otro.createNewFile();
        c = pulsar(form, "jMenuItemImportar");
        elegirFichero(otro);
        assertTrue(contestar(JOptionPane.OK_OPTION).startsWith("Fichero no válido"));
        hecho(c);
        assertTrue(form.getConnection().getMetaData().getURL().endsWith("/EAE"));
        c = pulsar(form, "jMenuItemImportar");
        // Importing the copy replaces the open database, so challenge 1 shows the exported
        // priority and its original name.
        elegirFichero(copia);
        assertEquals("Base de datos importada con éxito", contestar(JOptionPane.OK_OPTION));
        hecho(c);
        pulsarYEsperar(form, "jBReto1");
        Declaracion dec = (Declaracion) ((JTable) campo(form, "gridDeclaraciones")).getValueAt(0, 0);
        assertEquals("ALTA", dec.getTextoprior());
        assertTrue(dec.getIdreto().getNombrereto().startsWith("Reto 1"));
    }
}

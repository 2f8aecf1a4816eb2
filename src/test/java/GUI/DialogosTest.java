package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import HelperDB.Accion;
import HelperDB.Declaracion;

import java.util.concurrent.CountDownLatch;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class DialogosTest extends PruebaGUI {

    private void escribir(Object dialogo, String campo, String texto) throws Exception {
        JTextComponent c = campo(dialogo, campo);
        enEdt(() -> {
            c.setText(texto);
            return null;
        });
    }

    /** Aceptar con el texto vacío avisa y deja el diálogo abierto */
    private void vacio(Object dialogo, String aviso) throws Exception {
        CountDownLatch c = pulsar(dialogo, "jBAceptar");
        assertEquals(aviso, contestar(JOptionPane.OK_OPTION));
        hecho(c);
        assertTrue(((java.awt.Window) dialogo).isShowing());
    }

    private Object fila(String tabla, int fila) throws Exception {
        return ((JTable) campo(form, tabla)).getValueAt(fila, 0);
    }

    private void verAcciones(int declaracion) throws Exception {
        pinchar("gridDeclaraciones", declaracion);
        pulsarYEsperar(campo(form, "paneldatosdec"), "jBTrabajaAccion");
    }

    @Test
    public void nuevaYModificarDeclaracion() throws Exception {
        pulsarYEsperar(form, "jBReto2");
        CountDownLatch nueva = pulsar(form, "jBNuevoItem");
        JDialog_Declaracion d = ventana(JDialog_Declaracion.class);
        vacio(d, "Escriba la declaración y su definición");
        escribir(d, "jTxDeclaracion", "Mi declaración");
        escribir(d, "jTxDefinicion", "Mi definición");
        pulsarYEsperar(d, "jBAceptar");
        hecho(nueva);
        assertEquals(4, ((JTable) campo(form, "gridDeclaraciones")).getRowCount());
        parar();
        arrancar();
        Object id = valor("SELECT IDDECLARACION FROM DECLARACION WHERE DECLARACION = ? AND DEFINICION = ? AND IDRETO = 2"
                + " AND ORIGINAL = FALSE AND SELECCIONADO = FALSE AND VALORPRIOR = 1 AND TEXTOPRIOR = 'BAJA'", "Mi declaración", "Mi definición");
        assertEquals(10L, id);
        pulsarYEsperar(form, "jBReto2");
        assertTrue(pulsarYContestar(form, "jBEditarItem", JOptionPane.OK_OPTION).startsWith("Active o pinche"));
        pinchar("gridDeclaraciones", 0);
        assertTrue(pulsarYContestar(form, "jBEditarItem", JOptionPane.OK_OPTION).contains("no se puede MODIFICAR"));
        pinchar("gridDeclaraciones", 3);
        CountDownLatch c = pulsar(form, "jBEditarItem");
        d = ventana(JDialog_Declaracion.class);
        escribir(d, "jTxDeclaracion", "Cambiada");
        pulsarYEsperar(d, "jBCancelar");
        hecho(c);
        assertEquals("Mi declaración", valor("SELECT DECLARACION FROM DECLARACION WHERE IDDECLARACION = 10"));
        c = pulsar(form, "jBEditarItem");
        d = ventana(JDialog_Declaracion.class);
        assertEquals("Mi definición", ((JTextComponent) campo(d, "jTxDefinicion")).getText());
        escribir(d, "jTxDeclaracion", "Cambiada");
        escribir(d, "jTxDefinicion", "Otra definición");
        pulsarYEsperar(d, "jBAceptar");
        hecho(c);
        assertEquals("Cambiada", valor("SELECT DECLARACION FROM DECLARACION WHERE IDDECLARACION = 10"));
        assertEquals("Otra definición", valor("SELECT DEFINICION FROM DECLARACION WHERE IDDECLARACION = 10"));
        assertEquals("Cambiada", ((Declaracion) fila("gridDeclaraciones", 3)).getDeclaracion());
    }

    @Test
    public void nuevaYModificarAccion() throws Exception {
        pulsarYEsperar(form, "jBReto3");
        verAcciones(1);
        CountDownLatch nueva = pulsar(form, "jBNuevoItem");
        JDialog_Accion d = ventana(JDialog_Accion.class);
        vacio(d, "Escriba la acción");
        escribir(d, "jTxAccion", "Mi acción");
        pulsarYEsperar(d, "jBAceptar");
        hecho(nueva);
        assertEquals("Mi acción", ((Accion) fila("gridAcciones", 3)).getAccion());
        assertEquals(8L, valor("SELECT IDDECLARACION FROM ACCION WHERE ACCION = ? AND ORIGINAL = FALSE"
                + " AND SELECCIONADO = FALSE AND VALORPRIOR = 1 AND TEXTOPRIOR = 'BAJA'", "Mi acción"));
        pinchar("gridAcciones", 1);
        assertTrue(pulsarYContestar(form, "jBEditarItem", JOptionPane.OK_OPTION).contains("no se puede MODIFICAR"));
        // El hueco "Otras ..." cambia de contenido
        pinchar("gridAcciones", 2);
        CountDownLatch c = pulsar(form, "jBEditarItem");
        d = ventana(JDialog_Accion.class);
        assertEquals("Otras ...", ((JTextComponent) campo(d, "jTxAccion")).getText());
        escribir(d, "jTxAccion", "Mi otra acción");
        pulsarYEsperar(d, "jBAceptar");
        hecho(c);
        assertEquals("Mi otra acción", valor("SELECT ACCION FROM ACCION WHERE IDACCION = 24"));
        assertEquals(28L, valor("SELECT COUNT(*) FROM ACCION"));
    }

    @Test
    public void actividadesARealizarCreaYLuegoCambiaElDesarrollo() throws Exception {
        pulsarYEsperar(form, "jBReto1");
        verAcciones(0);
        pinchar("gridAcciones", 1);
        Object panel = campo(form, "paneldatosaccion");
        JLabel etiqueta = campo(panel, "jLDesarrollado");
        assertEquals("SIN ACTIVIDAD, acceder:", etiqueta.getText());
        assertFalse(((javax.persistence.EntityManager) campo(panel, "em")).isOpen());
        CountDownLatch c = pulsar(panel, "jBTrabajaAccion");
        JDialog_AccionDesarrollar d = ventana(JDialog_AccionDesarrollar.class);
        vacio(d, "Escriba la actividad a realizar");
        escribir(d, "jTxDescripcion", "Cuestionario inicial");
        pulsarYEsperar(d, "jBAceptar");
        hecho(c);
        assertEquals("ACTIVIDAD REALIZADA", etiqueta.getText());
        c = pulsar(panel, "jBTrabajaAccion");
        d = ventana(JDialog_AccionDesarrollar.class);
        assertEquals("Cuestionario inicial", ((JTextComponent) campo(d, "jTxDescripcion")).getText());
        escribir(d, "jTxDescripcion", "Cuestionario y debate");
        pulsarYEsperar(d, "jBAceptar");
        hecho(c);
        assertEquals(1L, valor("SELECT COUNT(*) FROM DESARROLLO"));
        assertEquals("Cuestionario y debate", valor("SELECT DESCRIPCION FROM DESARROLLO WHERE IDACCION = 2"));
    }

    @Test
    public void elPlanDeAccionVaPorRetosYPrioridades() throws Exception {
        pulsarYEsperar(form, "jBReto1");
        pinchar("gridDeclaraciones", 1);
        prioridad("paneldatosdec", "ALTA");
        verAcciones(1);
        pinchar("gridAcciones", 1);
        prioridad("paneldatosaccion", "ALTA");
        CountDownLatch c = pulsar(campo(form, "paneldatosaccion"), "jBTrabajaAccion");
        JDialog_AccionDesarrollar d = ventana(JDialog_AccionDesarrollar.class);
        escribir(d, "jTxDescripcion", "Rúbrica en el aula virtual");
        pulsarYEsperar(d, "jBAceptar");
        hecho(c);
        pulsarYEsperar(form, "jBImprimir");
        JDialog_Imprimir plan = ventana(JDialog_Imprimir.class);
        assertFalse(plan.isModal());
        String html = ((JEditorPane) campo(plan, "jTxPlan")).getText();
        int[] orden = {html.indexOf("Reto 1:"), html.indexOf("El alumnado conoce los criterios"), html.indexOf("Comentar los criterios"),
            html.indexOf("en el aula virtual"), html.indexOf("Publicar los criterios"), html.indexOf("forma parte del proceso"),
            html.indexOf("Reto 2:"), html.indexOf("Reto 3:")};
        for (int i = 0; i < orden.length; i++) {
            assertTrue("fuera de orden: " + i, orden[i] > (i == 0 ? 0 : orden[i - 1]));
        }
        assertTrue(html.substring(orden[0] - 200, orden[1]).toUpperCase().contains("#1F5F9E"));
        assertTrue(html.substring(orden[1] - 60, orden[1]).contains("ALTA"));
        assertTrue(html.substring(orden[2] - 60, orden[2]).contains("ALTA"));
        pulsarYEsperar(plan, "jBCerrar");
        assertFalse(plan.isShowing());
    }

    @Test
    public void acercaDeSeAbreYSeCierra() throws Exception {
        CountDownLatch c = pulsar(form, "jMenuItemAcercade");
        JDialog_Acercade d = ventana(JDialog_Acercade.class);
        assertEquals("DISEÑADOR DE INNOVACIONES EN EVALUACIÓN", ((JLabel) campo(d, "jLabel1")).getText());
        pulsarYEsperar(d, "jBCerrar");
        hecho(c);
        assertFalse(d.isShowing());
    }

    @Test
    public void reestablecerValoresVuelveALaInstalacion() throws Exception {
        insertar("INSERT INTO DECLARACION (DECLARACION, ORIGINAL, SELECCIONADO, DEFINICION, VALORPRIOR, TEXTOPRIOR, IDRETO) VALUES (?, FALSE, FALSE, ?, 1, 'BAJA', 1)", "mía", "def");
        try (java.sql.Connection con = bd()) {
            con.createStatement().executeUpdate("UPDATE DECLARACION SET DECLARACION = 'Mi hueco' WHERE IDDECLARACION = 3");
        }
        pulsarYEsperar(form, "jBReto1");
        pinchar("gridDeclaraciones", 0);
        prioridad("paneldatosdec", "ALTA");
        verAcciones(0);
        pinchar("gridAcciones", 0);
        prioridad("paneldatosaccion", "MEDIA");
        assertTrue(pulsarYContestar(form, "jMenuItemInicio", JOptionPane.YES_OPTION).startsWith("¿Desea realmente restaurar"));
        pulsarYEsperar(form, "jBReto1");
        assertEquals(3, ((JTable) campo(form, "gridDeclaraciones")).getRowCount());
        assertEquals("BAJA", ((Declaracion) fila("gridDeclaraciones", 0)).getTextoprior());
        assertEquals("Otras ...", ((Declaracion) fila("gridDeclaraciones", 2)).getDeclaracion());
        verAcciones(0);
        assertEquals("BAJA", ((Accion) fila("gridAcciones", 0)).getTextoprior());
        assertEquals(1L, valor("SELECT COUNT(*) FROM ACCION WHERE IDACCION = 1 AND TEXTOPRIOR = 'BAJA'"));
        assertNull(valor("SELECT * FROM DECLARACION WHERE IDDECLARACION = 10"));
    }
}

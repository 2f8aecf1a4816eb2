package GUI;

import static org.junit.Assert.assertTrue;

import HelperDB.PersistenceManager;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Abre Form_Main como lo hace el programa, sobre una base de datos en una carpeta temporal, y lo
 * maneja como un usuario: pulsa sus botones y contesta sus diálogos.
 */
abstract class PruebaGUI {

    File carpeta;
    Form_Main form;
    private EntityManagerFactory primera;

    @Before
    public void abrir() throws Exception {
        carpeta = Files.createTempDirectory("eae").toFile();
        arrancar();
        primera = form.emf;
    }

    @After
    public void cerrar() throws Exception {
        parar();
        if (primera.isOpen()) {
            primera.close();
        }
    }

    /** Arranca el programa sobre la base de datos de la carpeta, como al cambiar de base de datos */
    void arrancar() throws Exception {
        PersistenceManager.getInstance().getEntityManagerFactory("file:" + carpeta + "/EAE");
        form = enEdt(() -> {
            Form_Main f = new Form_Main();
            f.setVisible(true);
            return f;
        });
    }

    void parar() throws Exception {
        enEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        form.em.close();
        PersistenceManager.getInstance().closeEntityManagerFactory();
    }

    static <T> T enEdt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return r.get();
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object o, String nombre) throws Exception {
        Field f = o.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Pulsa el botón sin esperar: puede abrir un diálogo modal. hecho() espera a que termine */
    static CountDownLatch pulsar(Object o, String boton) throws Exception {
        AbstractButton b = campo(o, boton);
        CountDownLatch latch = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                b.doClick();
            } finally {
                latch.countDown();
            }
        });
        return latch;
    }

    static void hecho(CountDownLatch latch) throws Exception {
        assertTrue("la acción no ha terminado", latch.await(20, TimeUnit.SECONDS));
        enEdt(() -> null);
    }

    /** Pulsa y espera, para los botones que no abren diálogos */
    static void pulsarYEsperar(Object o, String boton) throws Exception {
        hecho(pulsar(o, boton));
    }

    /** Pincha en la fila de la tabla, que pasa a ser la activa de su panel editor */
    void pinchar(String tabla, int fila) throws Exception {
        JTable t = campo(form, tabla);
        enEdt(() -> t.editCellAt(fila, 0));
    }

    /** Elige la prioridad en el combo del panel editor (paneldatosdec o paneldatosaccion) */
    void prioridad(String panel, String valor) throws Exception {
        JComboBox<?> combo = campo(campo(form, panel), "jCPrioridad");
        enEdt(() -> {
            combo.setSelectedItem(valor);
            return null;
        });
    }

    /** Espera a que se vea una ventana del tipo, o un diálogo cuyo contenido sea del tipo */
    static <T> T ventana(Class<T> tipo) throws Exception {
        for (int i = 0; i < 200; i++) {
            T w = enEdt(() -> {
                for (Window v : Window.getWindows()) {
                    Component[] hijos = v instanceof JDialog ? ((JDialog) v).getContentPane().getComponents() : new Component[0];
                    Component c = hijos.length > 0 ? hijos[0] : null;
                    if (v.isShowing() && (tipo.isInstance(v) || tipo.isInstance(c))) {
                        return tipo.cast(tipo.isInstance(v) ? v : c);
                    }
                }
                return null;
            });
            if (w != null) {
                return w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no se ha abierto " + tipo.getSimpleName());
    }

    /** Contesta el mensaje que está a la vista y devuelve su texto */
    static String contestar(int opcion) throws Exception {
        JOptionPane p = ventana(JOptionPane.class);
        enEdt(() -> {
            p.setValue(opcion);
            return null;
        });
        return p.getMessage().toString();
    }

    /** Pulsa un botón que abre un mensaje, lo contesta y devuelve su texto */
    static String pulsarYContestar(Object o, String boton, int opcion) throws Exception {
        CountDownLatch latch = pulsar(o, boton);
        String mensaje = contestar(opcion);
        hecho(latch);
        return mensaje;
    }

    Connection bd() throws Exception {
        return DriverManager.getConnection("jdbc:h2:file:" + carpeta + "/EAE", "sa", "");
    }

    /** Primer valor de la consulta, o null si no da filas */
    Object valor(String sql, Object... parametros) throws Exception {
        try (Connection c = bd(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                ps.setObject(i + 1, parametros[i]);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    long insertar(String sql, Object... parametros) throws Exception {
        try (Connection c = bd(); PreparedStatement ps = c.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < parametros.length; i++) {
                ps.setObject(i + 1, parametros[i]);
            }
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            rs.next();
            return rs.getLong(1);
        }
    }
}

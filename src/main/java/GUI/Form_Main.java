/*
 * Main window of a desktop tool for browsing three retos, the declaraciones of a chosen reto and
 * the acciones of a declaración, all read and written through one JPA EntityManager. jPanelMain
 * uses a CardLayout with three grid cards. The reto buttons query declaraciones and show their
 * card, and the public grid setters let code holding the frame load a grid and switch to it. The
 * shown and hidden listeners on each card relabel, show or hide the shared new, edit and delete
 * buttons. The fields em, retoList, declaracionList, accionList and retoactivo carry state between
 * handlers. guardarTodo commits pending changes before resets, dialogs, import, export and exit.
 */
package GUI;

import HelperDB.Accion;
import HelperDB.Declaracion;
import HelperDB.Desarrollo;
import HelperDB.ModeloDatosAccion;
import HelperDB.ModeloDatosDeclaracion;
import HelperDB.ModeloDatosReto;
import HelperDB.PersistenceManager;
import HelperDB.Reto;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * main builds this frame on the event-dispatch thread. The constructor ends the process if no
 * EntityManagerFactory can be obtained, so every later method can assume em and emf are set.
 */
public class Form_Main extends javax.swing.JFrame {

    /**
     * The import handler replaces both of these. Every query in this class goes through the em
     * field, so after an import all work is done against the chosen file.
     */
    EntityManager em;
    EntityManagerFactory emf;
    /**
     * Each panel is made again whenever its grid is reloaded. The declaration and action panels'
     * getCellEditorValue is how the new, edit and delete handlers find the row the user last
     * activated.
     */
    private GUI.JPanelDatosAccion paneldatosaccion;
    private GUI.JPanelDatosDeclaracion paneldatosdec;
    private GUI.JPanelDatosReto paneldatosreto;
    /**
     * Filled by leerTodo. pintarBotonesReto, the three reto buttons and jBImprimir read indexes 0,
     * 1 and 2, so the list must hold at least three retos or get throws IndexOutOfBoundsException.
     */
    List<Reto> retoList;
    /**
     * Hold the lists last put in the declaration and action grids. Both card-shown listeners read
     * element 0 of declaracionList to get a reto colour, so that list must not be empty when
     * either card appears.
     */
    List<Declaracion> declaracionList;
    List<Accion> accionList;
    /**
     * The reto whose declarations are on screen, set only by the three reto buttons.
     * New-declaration and delete-declaration use it, so a reto button must have been pressed
     * before either runs.
     */
    private Reto retoactivo;

    /**
     * Creates new form Form_Main
     */
    public Form_Main() {
        pack(); //calcula tamaño de pantalla
        
        // Creates every component and listener. It has to run before the item buttons below are
        // hidden and before any grid is given a model.
        initComponents();
        //  Mostar diferente estilo de ventana
        setDefaultLookAndFeelDecorated(true);

        //  Toma el centro de la pantalla para alinearla
        setLocationRelativeTo(null);
        
        // At start only the reto, print and exit buttons show. The item and back buttons appear
        // when a declaration or action card is shown.
        jBAnterior.setVisible(false);
        jBNuevoItem.setVisible(false);
        jBEditarItem.setVisible(false);
        jBBajaItem.setVisible(false);

        try { //Si existe acceso a la BB.DD. se continue, si no se muestra advertencia
            // On any exception the user sees an error and the process exits with status 1. So
            // leerTodo below is never reached without a usable em.
            emf = PersistenceManager.getInstance().getEntityManagerFactory("");
            em = emf.createEntityManager();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "No se ha podido conectar con base de datos en la carpeta DB", "ERROR", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }

        // Order matters here: pintarBotonesReto and setRetoEnGrid both read retoList, so it must
        // be loaded first.
        leerTodo();

        pintarBotonesReto();

        setRetoEnGrid(retoList);
    }

    /**
     * Tints the three reto buttons with the colours stored on the first three retos, in list
     * order.
     */
    private void pintarBotonesReto() {
        // Colours are stored as hex digits without the leading #. For example FF8800 becomes
        // #FF8800 and decodes to RGB 255, 136, 0. Any other text makes Color.decode throw
        // NumberFormatException.
        Color col = Color.decode("#" + retoList.get(0).getColor()); //obtengo valor en hexadecimal con el #
        jBReto1.setBackground(col);
        col = Color.decode("#" + retoList.get(1).getColor()); //obtengo valor en hexadecimal con el #
        jBReto2.setBackground(col);
        col = Color.decode("#" + retoList.get(2).getColor()); //obtengo valor en hexadecimal con el #
        jBReto3.setBackground(col);
    }

    /**
     * Lee todos los retos almacenados
     */
    private void leerTodo() {
        // Replaces the field with a new list from the named query. The grid's model still holds
        // the old list until setRetoEnGrid is called with this one.
        retoList = em.createNamedQuery("Reto.findAll").getResultList();
    }

    /**
     * Añade a la tabla de los retos los retos almacenados
     *
     * @param listaReto lista de los retos extraidos de la BB.DD.
     */
    private void setRetoEnGrid(List<Reto> listaReto) {

        // A new model and a new renderer/editor panel are made on each call, so rows and editor
        // state from before a reset or import are dropped.
        ModeloDatosReto reto = new ModeloDatosReto(listaReto);
        gridRetos.setModel(reto);
        // Fixed row heights (228 here, 240 and 150 for the other two grids) give each row the room
        // its panel needs to draw.
        gridRetos.setRowHeight(228);

        paneldatosreto = new JPanelDatosReto(this);
        // Registering under Object.class makes this one panel draw and edit every cell whose
        // column class falls back to Object.
        gridRetos.setDefaultRenderer(Object.class, paneldatosreto);
        gridRetos.setDefaultEditor(Object.class, paneldatosreto);
    }

    /**
     * Carga las declaraciones de un reto en la tabla y muestra su panel
     *
     * @param declaracionList lista de declaraciones a presentar
     */
    public void setDeclaracionEnGrid(List<Declaracion> declaracionList) {
        // Stored in the field because jPanelDeclaracionesComponentShown and the delete and new
        // handlers read it after this method returns.
        this.declaracionList = declaracionList;
        ModeloDatosDeclaracion mdd = new ModeloDatosDeclaracion(declaracionList);
        gridDeclaraciones.setModel(mdd);

        gridDeclaraciones.setRowHeight(240);

        paneldatosdec = new JPanelDatosDeclaracion(this);

        gridDeclaraciones.setDefaultRenderer(Object.class, paneldatosdec);
        gridDeclaraciones.setDefaultEditor(Object.class, paneldatosdec);

        // The card name must match the one used when jPanelDeclaraciones was added in
        // initComponents. CardLayout.show does nothing for a name it does not know.
        CardLayout cardLayout = (CardLayout) jPanelMain.getLayout();
        cardLayout.show(jPanelMain, "cardDeclaraciones");
    }

    /**
     * Carga las acciones en la tabla y muestra su panel
     *
     * @param accionList lista de acciones a presentar
     * @param color color del reto (no se utiliza)
     */
    public void setAccionEnGrid(List<Accion> accionList, String color) {
        // Kept in the field so later refreshes and the actions card listener work from the same
        // list the grid shows.
        this.accionList = accionList;
        ModeloDatosAccion mda = new ModeloDatosAccion(accionList);
        gridAcciones.setModel(mda);
        gridAcciones.setRowHeight(150);

        // Made anew, so getCellEditorValue on it reflects only edits in this freshly loaded grid.
        paneldatosaccion = new JPanelDatosAccion(this);

        gridAcciones.setDefaultRenderer(Object.class, paneldatosaccion);
        gridAcciones.setDefaultEditor(Object.class, paneldatosaccion);

        CardLayout cardLayout = (CardLayout) jPanelMain.getLayout();
        cardLayout.show(jPanelMain, "cardAcciones");
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanelMain = new javax.swing.JPanel();
        jPanelRetos = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        gridRetos = new javax.swing.JTable();
        jPanelDeclaraciones = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        gridDeclaraciones = new javax.swing.JTable();
        jPanelAcciones = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        gridAcciones = new javax.swing.JTable();
        jPanelBotonera = new javax.swing.JPanel();
        jBReto1 = new javax.swing.JButton();
        jBSalir = new javax.swing.JButton();
        jBAnterior = new javax.swing.JButton();
        jBNuevoItem = new javax.swing.JButton();
        jBEditarItem = new javax.swing.JButton();
        jBBajaItem = new javax.swing.JButton();
        jBImprimir = new javax.swing.JButton();
        jBReto2 = new javax.swing.JButton();
        jBReto3 = new javax.swing.JButton();
        jLimg = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenuOpciones = new javax.swing.JMenu();
        jMenuItemInicio = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        jMenuItemImportar = new javax.swing.JMenuItem();
        jMenuItemExportar = new javax.swing.JMenuItem();
        jMenuAyuda = new javax.swing.JMenu();
        jMenuItemHelp = new javax.swing.JMenuItem();
        jMenuItemAcercade = new javax.swing.JMenuItem();

        // Closing the window does nothing by itself. The listener below routes the close box
        // through cerrarAdecuadamente, which saves and asks, and the window stays open if the user
        // declines.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("DISEÑADOR DE INNOVACIONES EN EVALUACIÓN");
        // Calls the getIconImage override further down, which loads resources/icono.png from the
        // working directory.
        setIconImage(getIconImage());
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(1024, 768));
        setPreferredSize(new java.awt.Dimension(1024, 768));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanelMain.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelMain.setPreferredSize(new java.awt.Dimension(843, 700));
        jPanelMain.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelMainComponentShown(evt);
            }
        });
        // Three cards are added to this layout, named cardRetos, cardDeclaraciones and
        // cardAcciones. Every show call in the class uses these exact strings.
        jPanelMain.setLayout(new java.awt.CardLayout());

        // Each card's shown listener sets the sidebar buttons for that card, so button state
        // follows whichever card CardLayout makes visible.
        jPanelRetos.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelRetosComponentShown(evt);
            }
        });

        // Placeholder four-by-four model. setRetoEnGrid replaces it in the constructor before the
        // frame is made visible.
        gridRetos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        gridRetos.setDoubleBuffered(true);
        gridRetos.setShowHorizontalLines(false);
        gridRetos.setShowVerticalLines(false);
        // Removing the header leaves only the panel-drawn rows in the scroll pane.
        gridRetos.setTableHeader(null);
        jScrollPane2.setViewportView(gridRetos);

        javax.swing.GroupLayout jPanelRetosLayout = new javax.swing.GroupLayout(jPanelRetos);
        jPanelRetos.setLayout(jPanelRetosLayout);
        jPanelRetosLayout.setHorizontalGroup(
            jPanelRetosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelRetosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelRetosLayout.setVerticalGroup(
            jPanelRetosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelRetosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelMain.add(jPanelRetos, "cardRetos");

        jPanelDeclaraciones.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelDeclaracionesComponentShown(evt);
            }
        });

        // Placeholder model. setDeclaracionEnGrid sets the real model before it switches to this
        // card.
        gridDeclaraciones.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        gridDeclaraciones.setDoubleBuffered(true);
        gridDeclaraciones.setShowHorizontalLines(false);
        gridDeclaraciones.setShowVerticalLines(false);
        gridDeclaraciones.setTableHeader(null);
        jScrollPane3.setViewportView(gridDeclaraciones);

        javax.swing.GroupLayout jPanelDeclaracionesLayout = new javax.swing.GroupLayout(jPanelDeclaraciones);
        jPanelDeclaraciones.setLayout(jPanelDeclaracionesLayout);
        jPanelDeclaracionesLayout.setHorizontalGroup(
            jPanelDeclaracionesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDeclaracionesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelDeclaracionesLayout.setVerticalGroup(
            jPanelDeclaracionesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDeclaracionesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelMain.add(jPanelDeclaraciones, "cardDeclaraciones");

        // Besides being shown, this card also reports being hidden, which hides the item buttons
        // when the user leaves the actions view.
        jPanelAcciones.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelAccionesComponentShown(evt);
            }
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                jPanelAccionesComponentHidden(evt);
            }
        });

        // Placeholder model. setAccionEnGrid installs the real one before it switches to this
        // card.
        gridAcciones.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        gridAcciones.setDoubleBuffered(true);
        gridAcciones.setShowHorizontalLines(false);
        gridAcciones.setShowVerticalLines(false);
        gridAcciones.setTableHeader(null);
        jScrollPane4.setViewportView(gridAcciones);

        javax.swing.GroupLayout jPanelAccionesLayout = new javax.swing.GroupLayout(jPanelAcciones);
        jPanelAcciones.setLayout(jPanelAccionesLayout);
        jPanelAccionesLayout.setHorizontalGroup(
            jPanelAccionesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAccionesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelAccionesLayout.setVerticalGroup(
            jPanelAccionesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAccionesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelMain.add(jPanelAcciones, "cardAcciones");

        jPanelBotonera.setBackground(new java.awt.Color(255, 255, 255));
        jPanelBotonera.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // Every sidebar button uses a 9-point font derived from its default. The reto buttons get
        // white text, drawn over the reto colours that pintarBotonesReto applies later.
        jBReto1.setFont(jBReto1.getFont().deriveFont(9.0f));
        jBReto1.setForeground(new java.awt.Color(255, 255, 255));
        jBReto1.setText("DECLARACIONES RETO 1");
        jBReto1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBReto1ActionPerformed(evt);
            }
        });

        jBSalir.setFont(jBSalir.getFont().deriveFont(9.0f));
        jBSalir.setText("S A L I R");
        jBSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBSalirActionPerformed(evt);
            }
        });

        jBAnterior.setFont(jBAnterior.getFont().deriveFont(9.0f));
        jBAnterior.setText("ANTERIOR");
        jBAnterior.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAnteriorActionPerformed(evt);
            }
        });

        jBNuevoItem.setFont(jBNuevoItem.getFont().deriveFont(9.0f));
        jBNuevoItem.setText("NUEVA");
        jBNuevoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNuevoItemActionPerformed(evt);
            }
        });

        jBEditarItem.setFont(jBEditarItem.getFont().deriveFont(9.0f));
        jBEditarItem.setText("MODIFICAR");
        jBEditarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBEditarItemActionPerformed(evt);
            }
        });

        jBBajaItem.setFont(jBBajaItem.getFont().deriveFont(9.0f));
        jBBajaItem.setText("ELIMINAR");
        jBBajaItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBBajaItemActionPerformed(evt);
            }
        });

        jBImprimir.setFont(jBImprimir.getFont().deriveFont(9.0f));
        jBImprimir.setText("GENERAR PLAN DE ACCIÓN");
        jBImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBImprimirActionPerformed(evt);
            }
        });

        jBReto2.setFont(jBReto2.getFont().deriveFont(9.0f));
        jBReto2.setForeground(new java.awt.Color(255, 255, 255));
        jBReto2.setText("DECLARACIONES RETO 2");
        jBReto2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBReto2ActionPerformed(evt);
            }
        });

        jBReto3.setFont(jBReto3.getFont().deriveFont(9.0f));
        jBReto3.setForeground(new java.awt.Color(255, 255, 255));
        jBReto3.setText("DECLARACIONES RETO 3");
        jBReto3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBReto3ActionPerformed(evt);
            }
        });

        // A fixed 150 by 53 label that holds the chosen reto's image. The reto buttons fill it,
        // and going back to the retos card clears it.
        jLimg.setDoubleBuffered(true);
        jLimg.setMaximumSize(new java.awt.Dimension(150, 53));
        jLimg.setMinimumSize(new java.awt.Dimension(150, 53));
        jLimg.setPreferredSize(new java.awt.Dimension(150, 53));

        javax.swing.GroupLayout jPanelBotoneraLayout = new javax.swing.GroupLayout(jPanelBotonera);
        jPanelBotonera.setLayout(jPanelBotoneraLayout);
        jPanelBotoneraLayout.setHorizontalGroup(
            jPanelBotoneraLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBotoneraLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelBotoneraLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jBReto1, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                    .addComponent(jBAnterior, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBNuevoItem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBEditarItem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBBajaItem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBReto2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBReto3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBSalir, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelBotoneraLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLimg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(jPanelBotoneraLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelBotoneraLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jBImprimir, javax.swing.GroupLayout.PREFERRED_SIZE, 141, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // The reto buttons start 126 pixels down, with the image label, back button, item buttons
        // and exit button below them. The print button sits in a separate parallel group 46 pixels
        // from the top.
        jPanelBotoneraLayout.setVerticalGroup(
            jPanelBotoneraLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBotoneraLayout.createSequentialGroup()
                .addGap(126, 126, 126)
                .addComponent(jBReto1, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jBReto2, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jBReto3, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLimg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jBAnterior, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBNuevoItem, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jBEditarItem, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jBBajaItem, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(55, 55, 55)
                .addComponent(jBSalir, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(38, 38, 38))
            .addGroup(jPanelBotoneraLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelBotoneraLayout.createSequentialGroup()
                    .addGap(46, 46, 46)
                    .addComponent(jBImprimir, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(664, Short.MAX_VALUE)))
        );

        // Options menu: reset to installation data, import another database file, or save the
        // current one elsewhere. Help menu: help page and about box.
        jMenuOpciones.setText("Opciones");

        jMenuItemInicio.setText("Reestablecer valores");
        jMenuItemInicio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemInicioActionPerformed(evt);
            }
        });
        jMenuOpciones.add(jMenuItemInicio);
        jMenuOpciones.add(jSeparator1);

        jMenuItemImportar.setText("Importar Plan de Acción externo");
        jMenuItemImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemImportarActionPerformed(evt);
            }
        });
        jMenuOpciones.add(jMenuItemImportar);

        jMenuItemExportar.setText("Guardar Plan de Acción como...");
        jMenuItemExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExportarActionPerformed(evt);
            }
        });
        jMenuOpciones.add(jMenuItemExportar);

        jMenuBar1.add(jMenuOpciones);

        jMenuAyuda.setText("Ayuda");

        jMenuItemHelp.setText("Contenido de la Ayuda");
        jMenuItemHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemHelpActionPerformed(evt);
            }
        });
        jMenuAyuda.add(jMenuItemHelp);

        jMenuItemAcercade.setText("Acerca de");
        jMenuItemAcercade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemAcercadeActionPerformed(evt);
            }
        });
        jMenuAyuda.add(jMenuItemAcercade);

        jMenuBar1.add(jMenuAyuda);

        setJMenuBar(jMenuBar1);

        // The sidebar keeps its preferred width and jPanelMain takes the rest of the width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelBotonera, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 819, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
            .addComponent(jPanelBotonera, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred sizes set above, starting from the 1024 by 768 minimum.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The about dialog is modal, so setVisible blocks until it closes.
     */
    private void jMenuItemAcercadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemAcercadeActionPerformed
        JDialog_Acercade acercade = new JDialog_Acercade(this, true);
        acercade.setVisible(true);
    }//GEN-LAST:event_jMenuItemAcercadeActionPerformed

    private void jMenuItemInicioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemInicioActionPerformed
        // Pending changes are committed before the question, so they are saved even if the user
        // cancels the reset.
        guardarTodo();
        if (JOptionPane.showConfirmDialog(null, "¿Desea realmente restaurar los datos a los de la instalación?\nSE ELIMINARÁN las declaraciones, acciones y desarrollos creadas o modificadas", "ATENCIÓN", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }

        setafabrica();
    }//GEN-LAST:event_jMenuItemInicioActionPerformed

    /**
     * Returns data to its installation state: deletes every Desarrollo, removes or blanks
     * user-made acciones and declaraciones, lowers priorities, then reloads the retos grid. Each
     * step commits in its own transaction, so a failure partway leaves the earlier steps
     * committed.
     */
    private void setafabrica() {
        guardarTodo();
        // Shows the retos card first, so the declaration and action grids, which hold entities
        // about to be removed or changed, are out of view.
        CardLayout cardLayout = (CardLayout) jPanelMain.getLayout();
        cardLayout.show(jPanelMain, "cardRetos");

        //borro los desarrollos
        Query desarrollolist = em.createNamedQuery("Desarrollo.findAll");
        // Removing every Desarrollo first means none is left pointing at an Accion that the next
        // step deletes. compruebaDesarrollo looks a Desarrollo up by its accion's id.
        List<Desarrollo> listp = (List<Desarrollo>) desarrollolist.getResultList();

        em.getTransaction().begin();
        for (Desarrollo del : listp) {
            em.remove(del);
        }
        em.getTransaction().commit();

        // Only non-original acciones are loaded here. Original ones keep their text and are
        // touched only by the priority update below.
        Query query = em.createNamedQuery("Accion.findByOriginal");
        query.setParameter("original", false);
        List<Accion> accionSelecList = (List<Accion>) query.getResultList();

        em.getTransaction().begin();
        //borro todas las acciones no originales 
        for (Accion accion : accionSelecList) {
            // A selected non-original accion is kept as an "Otras ..." placeholder, the same kind
            // of row the delete handler refuses to remove. Unselected ones are deleted.
            if (accion.getSeleccionado()) {
                accion.setAccion("Otras ...");
                em.persist(accion);
            } else {
                em.remove(accion);
            }
        }
        em.getTransaction().commit();

        query = em.createNamedQuery("Declaracion.findByOriginal");
        query.setParameter("original", false);
        List<Declaracion> decSelecList = (List<Declaracion>) query.getResultList();

        em.getTransaction().begin();
        //borro todas las declaraciones no originales 
        for (Declaracion dec : decSelecList) {
            // Same rule for declaraciones. Selected ones are renamed "Otras ..." with a one-space
            // definition, and the rest are removed.
            if (dec.getSeleccionado()) {
                dec.setDeclaracion("Otras ...");
                dec.setDefinicion(" ");
                em.persist(dec);
            } else {
                em.remove(dec);
            }
        }
        em.getTransaction().commit();

        em.getTransaction().begin();
        // These native updates clamp every priority above 1 back to 1 with the text 'BAJA'. They
        // write rows directly, so what em and the factory's cache hold is dropped after the commit
        // and everything below is read again from the database.
        em.createNativeQuery("update ACCION set valorprior = 1, textoprior = 'BAJA' where valorprior > 1;").executeUpdate();
        em.createNativeQuery("update DECLARACION set valorprior = 1, textoprior = 'BAJA' where valorprior > 1").executeUpdate();
        em.getTransaction().commit();
        em.clear();
        emf.getCache().evictAll();

        leerTodo();
        // em.clear detached every entity, so setRetoEnGrid builds a new model and panel around the
        // reloaded list instead of the detached objects.
        setRetoEnGrid(retoList);
    }

    /**
     * Picks the card one level up from the visible one. Declarations go back to retos, which also
     * clears the reto image. Actions go back to declarations. With the retos card visible it
     * returns an empty name, which matches no card, so show leaves the view as it is.
     */
    private String getAnteriorcard() {
        String nombrecard = "";

        if (jPanelDeclaraciones.isVisible()) {
            nombrecard = "cardRetos";
            jLimg.setIcon(null);
        } else if (jPanelAcciones.isVisible()) {
            nombrecard = "cardDeclaraciones";
        }
        return nombrecard;
    }

    /**
     * Sets retoactivo to the first reto, loads its declarations with the same query
     * getListaDeclaracion uses, shows their card, and puts the reto's image in the side label.
     */
    private void jBReto1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBReto1ActionPerformed
        retoactivo = retoList.get(0);
        Query query = em.createNamedQuery("Declaracion.findByIdreto");
        query.setParameter("idreto", retoactivo);
        declaracionList = (List<Declaracion>) query.getResultList();
        setDeclaracionEnGrid(declaracionList);
        try {
            // An id other than 1, 2 or 3 gives a null icon, which leaves the label empty.
            jLimg.setIcon(getIconImage(retoactivo.getIdreto()));
        } catch (MalformedURLException ex) {
            Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jBReto1ActionPerformed

    private void jBSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBSalirActionPerformed
        cerrarAdecuadamente();
    }//GEN-LAST:event_jBSalirActionPerformed

    /**
     * The back button has no target of its own. getAnteriorcard works it out from whichever card
     * is visible now.
     */
    private void jBAnteriorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAnteriorActionPerformed
        CardLayout cardLayout = (CardLayout) jPanelMain.getLayout();
        cardLayout.show(jPanelMain, getAnteriorcard());
    }//GEN-LAST:event_jBAnteriorActionPerformed

    /**
     * At the top level there is no item to add, edit or delete, so the item and back buttons and
     * the reto image are cleared.
     */
    private void jPanelRetosComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelRetosComponentShown
        jBAnterior.setVisible(false);
        jBNuevoItem.setVisible(false);
        jBEditarItem.setVisible(false);
        jBBajaItem.setVisible(false);
        jLimg.setIcon(null);
    }//GEN-LAST:event_jPanelRetosComponentShown

    /**
     * Obtiene la imagen de un reto según su identificador
     */
    public javax.swing.Icon getIconImage(Long idreto) throws MalformedURLException {
        // Builds a file URL for the working directory and resolves the reto's image name against
        // it. For example, user.dir /opt/app gives base file:/opt/app/, and id 2 resolves to
        // file:/opt/app/resources/reto2_trans.png. Ids other than 1 to 3 return null.
        ImageIcon img = null;

        //Path del proyecto
        String path = System.getProperty("user.dir") + "/";
        //Pertenece a FILE pero sirve para otros paths como HTTP
        String protocolFile = "file:";
        //Path en formato Linux
        String pathfix = path.replace("\\", "/");
        //Path para busqueda relativa
        String searchPath = protocolFile + pathfix;

        try {
            // idreto is a Long, so == 1 unboxes it and compares numbers, not references. A null id
            // throws NullPointerException here.
            if (idreto == 1) {
                img = new ImageIcon(new URL(new URL(searchPath), "./resources/reto1_trans.png"));
            }
            else if (idreto == 2) {
                img = new ImageIcon(new URL(new URL(searchPath), "./resources/reto2_trans.png"));
            }
            else if (idreto == 3) {
                img = new ImageIcon(new URL(new URL(searchPath), "./resources/reto3_trans.png"));
            }

        } catch (MalformedURLException e) {
            Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, e);
        }

        return img;
    }

    /**
     * Labels the shared item buttons for declarations and shows them and the back button. The back
     * button ends up labelled VER RETOS in the exit button's background colour. Reading element 0
     * throws on an empty declaracionList, so the reto shown must have at least one declaration.
     */
    private void jPanelDeclaracionesComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelDeclaracionesComponentShown
        Color col = Color.decode("#" + declaracionList.get(0).getIdreto().getColor()); //obtengo valor en hexadecimal con el #
        jBNuevoItem.setText("NUEVA DECLARACIÓN");
        jBNuevoItem.setVisible(true);
        jBEditarItem.setText("MODIFICAR DECLARACIÓN");
        jBEditarItem.setVisible(true);
        jBBajaItem.setText("ELIMINAR DECLARACIÓN");
        jBBajaItem.setVisible(true);
        jBAnterior.setBackground(col);
        jBAnterior.setText("VER DECLARACIONES");
        jBAnterior.setVisible(true);
        jBAnterior.setBackground(jBSalir.getBackground());
        jBAnterior.setText("VER RETOS");

    }//GEN-LAST:event_jPanelDeclaracionesComponentShown

    /**
     * Reached from the close box because the default close operation was set to do nothing.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        cerrarAdecuadamente();
    }//GEN-LAST:event_formWindowClosing

    /**
     * Persisting an already managed reto is ignored apart from any cascade. The commit then
     * flushes every pending change on entities em manages. Callers run this before dialogs,
     * resets, import, export and exit so those steps start from committed data.
     */
    private void guardarTodo() {
        em.getTransaction().begin();
        for (Object obj : retoList) {
            em.persist(obj);
        }
        em.getTransaction().commit();
    }

    /**
     * Saves before asking, so changes are committed even when the user chooses to keep working. On
     * yes, em is closed and the process exits with status 0. An exception while closing shows an
     * error and exits with status 1.
     */
    private void cerrarAdecuadamente() {
        guardarTodo();
        if (JOptionPane.showConfirmDialog(null, "¿Desea CERRAR la aplicación?", "AVISO", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }

        try {
            em.close();
            System.exit(0);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error", "ERROR", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }

    private void jPanelMainComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelMainComponentShown

    }//GEN-LAST:event_jPanelMainComponentShown

    /**
     * Adds an item to whichever grid is visible. On the actions card, the parent declaration is
     * the declarations panel's editor value, the declaration last activated there. Otherwise a new
     * declaration is made for retoactivo. Only when the dialog returns 1 is the context committed
     * and the grid reloaded.
     */
    private void jBNuevoItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBNuevoItemActionPerformed
        // retoactivo must be set, which the reto buttons do before any declaration card appears.
        // Its colour goes to the declaration dialog and to setAccionEnGrid.
        String color = retoactivo.getColor();
        if (jPanelAcciones.isVisible()) {
            Declaracion dec = (Declaracion) paneldatosdec.getCellEditorValue();
            JDialog_Accion datoaccion = new JDialog_Accion(this, true, dec);
            datoaccion.setTitle("Introduzca nueva Acción");
            datoaccion.setVisible(true);
            // A result of 1 from the dialog is the only case that saves and reloads. Any other
            // value leaves the grid as it was.
            if (datoaccion.getDevuelve() == 1) {
                guardarTodo();
                getListaAccion(dec);
                setAccionEnGrid(accionList, color);
            }
        } else {
            JDialog_Declaracion datodec = new JDialog_Declaracion(this, true, null, retoactivo, color);
            datodec.setTitle("Introduzca nueva Declaración");
            datodec.setVisible(true);
            if (datodec.getDevuelve() == 1) {
                guardarTodo();
                getListaDeclaracion(retoactivo);
                setDeclaracionEnGrid(declaracionList);
            }
        }
    }//GEN-LAST:event_jBNuevoItemActionPerformed

    /**
     * Labels the item buttons for actions and labels the back button VER DECLARACIONES. The back
     * button is tinted with the colour of the reto that owns the first listed declaration.
     */
    private void jPanelAccionesComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelAccionesComponentShown
        Color col = Color.decode("#" + declaracionList.get(0).getIdreto().getColor()); //obtengo valor en hexadecimal con el #
        jBNuevoItem.setText("NUEVA ACCIÓN");
        jBNuevoItem.setVisible(true);
        jBEditarItem.setText("MODIFICAR ACCIÓN");
        jBEditarItem.setVisible(true);
        jBBajaItem.setText("ELIMINAR ACCIÓN");
        jBBajaItem.setVisible(true);
        jBAnterior.setBackground(col);
        jBAnterior.setText("VER DECLARACIONES");
    }//GEN-LAST:event_jPanelAccionesComponentShown

    /**
     * Hides the item buttons when leaving the actions card. If the user goes back to declarations,
     * that card's shown listener makes them visible again with its own labels.
     */
    private void jPanelAccionesComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelAccionesComponentHidden
        jBNuevoItem.setVisible(false);
        jBEditarItem.setVisible(false);
        jBBajaItem.setVisible(false);
    }//GEN-LAST:event_jPanelAccionesComponentHidden

    /**
     * Edits the active action or declaration, depending on which card is visible. Original items
     * are refused with a warning. Others open a modal dialog, and only a return of 1 reloads the
     * grid from the database.
     */
    private void jBEditarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBEditarItemActionPerformed
        if (jPanelAcciones.isVisible()) {
            try {
                Accion accion = (Accion) paneldatosaccion.getCellEditorValue();
                // The result is thrown away. The call dereferences the editor value and its text,
                // so with nothing active it throws NullPointerException and the catch below asks
                // the user to pick a row first.
                accion.getAccion().toLowerCase();
                if (accion.getOriginal()) {
                    JOptionPane.showMessageDialog(null, "Esta acción viene predefinida, no se puede MODIFICAR, solo cambiar prioridad", "AVISO", JOptionPane.WARNING_MESSAGE);
                } else {
                    // The parent declaration is taken from the action itself, so the reload shows
                    // the list that holds the edited action.
                    Declaracion dec = accion.getIddeclaracion();
                    String colfondo = dec.getIdreto().getColor();
                    JDialog_Accion datoaccion = new JDialog_Accion(this, true, accion, dec);
                    datoaccion.setTitle("Modificar la Acción");
                    datoaccion.setVisible(true);
                    if (datoaccion.getDevuelve() == 1) {
                        getListaAccion(dec);
                        setAccionEnGrid(accionList, colfondo);
                    }
                }
            } catch (NullPointerException e) {
                JOptionPane.showMessageDialog(null, "Active o pinche sobre la acción primero que desee modificar", "AVISO", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            try {
                // Same pattern for declarations: the declarations panel's editor value is the row
                // to edit, and the next line forces the NullPointerException when none is active.
                Declaracion dec = (Declaracion) paneldatosdec.getCellEditorValue();
                dec.getDeclaracion().toLowerCase();
                if (dec.getOriginal()) {
                    JOptionPane.showMessageDialog(null, "Esta DEFINICIÓN viene predefinida, no se puede MODIFICAR, solo cambiar prioridad", "AVISO", JOptionPane.WARNING_MESSAGE);
                } else {
                    String colfondo = dec.getIdreto().getColor();
                    JDialog_Declaracion datodec = new JDialog_Declaracion(this, true, dec, colfondo);
                    datodec.setTitle("Modificar la Declaración");
                    datodec.setVisible(true);
                    if (datodec.getDevuelve() == 1) {
                        // Reloads using the declaration's own reto, which is the reto whose
                        // declarations are on screen.
                        getListaDeclaracion(dec.getIdreto());
                        setDeclaracionEnGrid(declaracionList);
                    }
                }
            } catch (NullPointerException e) {
                JOptionPane.showMessageDialog(null, "Active o pinche sobre la acción primero que desee modificar", "AVISO", JOptionPane.WARNING_MESSAGE);
            }
        }

    }//GEN-LAST:event_jBEditarItemActionPerformed

    /**
     * Returns the one Desarrollo whose idaccion matches this action's id, or null when there is
     * none. getSingleResult throws NoResultException for zero rows, which becomes null here. More
     * than one row raises NonUniqueResultException, which this method does not catch.
     */
    Desarrollo compruebaDesarrollo(Accion accion) {
        Query desuniquery;
        Desarrollo desuniq;

        try {
            desuniquery = em.createNamedQuery("Desarrollo.findByIdaccion");
            desuniquery.setParameter("idaccion", accion.getIdaccion());
            desuniq = (Desarrollo) desuniquery.getSingleResult();
        } catch (NoResultException e) {
            desuniq = null;
        }
        return desuniq;
    }

    /**
     * Deletes the active item after confirmation. Original items are refused. Non-original items
     * marked selected are refused too, because they are the "Otras" rows that setafabrica keeps.
     * Any other item is removed with its dependants in one transaction, and the grid is reloaded.
     */
    private void jBBajaItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBBajaItemActionPerformed
        if (jPanelAcciones.isVisible()) {
            try {
                Accion accion = (Accion) paneldatosaccion.getCellEditorValue();
                // As in the edit handler, this call only forces a NullPointerException when no
                // action is active.
                accion.getAccion().toLowerCase();
                if (accion.getOriginal()) {
                    JOptionPane.showMessageDialog(null, "Esta acción viene predefinida, no se puede ELIMINAR, solo cambiar prioridad", "AVISO", JOptionPane.WARNING_MESSAGE);
                } else if (!accion.getOriginal() && accion.getSeleccionado()) {
                    JOptionPane.showMessageDialog(null, "Esta acción viene predefinida a Otras, no se puede ELIMINAR, pero si cambiar contenido", "AVISO", JOptionPane.WARNING_MESSAGE);
                } else {
                    if (JOptionPane.showConfirmDialog(null, "¿Está seguro de eliminar la acción y su desarrollo ?", "AVISO", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                        return;
                    }
                    // Read before removal, so the declaration and its reto colour are still at
                    // hand for the reload.
                    Declaracion dec = accion.getIddeclaracion();
                    String colfondo = dec.getIdreto().getColor();
                    em.getTransaction().begin();
                    //Elimino la acción y su desarrollo asociado, si lo tiene
                    dec.getAccionList().remove(accion);
                    // The action was taken out of the declaration's collection just above.
                    // getListaAccion later finds the same managed declaration, so its list no
                    // longer holds the deleted action.
                    em.remove(accion);
                    // The lookup runs after em.remove inside the same transaction. It is keyed by
                    // the id the removed action object still carries.
                    Desarrollo desuniq = compruebaDesarrollo(accion);
                    if (desuniq != null) {
                        em.remove(desuniq);
                    }
                    em.getTransaction().commit();
                    // Re-reads the declaration and shows its current actions. The background
                    // colour is passed along with them.
                    getListaAccion(dec);
                    setAccionEnGrid(accionList, colfondo);

                }
            } catch (NullPointerException e) {
                JOptionPane.showMessageDialog(null, "Active o pinche sobre la acción primero que desee eliminar", "AVISO", JOptionPane.WARNING_MESSAGE);
            }

        } else {
            try {
                // Same null guard as above, this time for the declarations panel's editor value.
                Declaracion declaracion = (Declaracion) paneldatosdec.getCellEditorValue();
                declaracion.getDeclaracion().toLowerCase();
                if (declaracion.getOriginal()) {
                    JOptionPane.showMessageDialog(null, "Esta declaración viene predefinida, no se puede ELIMINAR, solo cambiar prioridad", "AVISO", JOptionPane.WARNING_MESSAGE);
                } else if (!declaracion.getOriginal() && declaracion.getSeleccionado()) {
                    JOptionPane.showMessageDialog(null, "Esta declaración viene predefinida a Otras, no se puede ELIMINAR, pero si cambiar contenido", "AVISO", JOptionPane.WARNING_MESSAGE);
                } else {
                    if (JOptionPane.showConfirmDialog(null, "¿Está seguro de eliminar la DECLARACIÓN, sus ACCIONES y su DESARROLLO?", "AVISO", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                        return;
                    }
                    em.getTransaction().begin();
                    //Elimino todas las acciones asociadas a la declaración y sus desarrollos
                    List<Accion> accionList = declaracion.getAccionList();
                    // Here the local accionList is the declaration's own collection and shadows
                    // the field of the same name. For each action, its Desarrollo is removed
                    // before the action. All these removals commit together with the declaration.
                    for (Accion accion : accionList) {
                        Desarrollo desuniq = compruebaDesarrollo(accion);
                        if (desuniq != null) {
                            em.remove(desuniq);
                        }
                        em.remove(accion);
                    }
                    // Taken out of retoactivo's collection so that reto's in-memory list no longer
                    // holds the deleted declaration.
                    retoactivo.getDeclaracionList().remove(declaracion);
                    em.remove(declaracion);
                    em.getTransaction().commit();
                    getListaDeclaracion(retoactivo);
                    setDeclaracionEnGrid(declaracionList);
                }
            } catch (NullPointerException e) {
                JOptionPane.showMessageDialog(null, "Active o pinche sobre la acción primero que desee eliminar", "AVISO", JOptionPane.WARNING_MESSAGE);
            }
        }
    }//GEN-LAST:event_jBBajaItemActionPerformed

    /**
     * Re-reads the declaration by id and sets the accionList field to its action collection.
     * Reassigning the parameter does not change the caller's reference. getSingleResult throws
     * NoResultException if the declaration no longer exists.
     */
    private void getListaAccion(Declaracion dec) {
        Query query = em.createNamedQuery("Declaracion.findByIddeclaracion");
        query.setParameter("iddeclaracion", dec.getIddeclaracion());
        dec = (Declaracion) query.getSingleResult();
        accionList = dec.getAccionList();
    }

    /**
     * Sets the declaracionList field by passing the reto entity itself as the query parameter, the
     * same query the reto buttons run.
     */
    private void getListaDeclaracion(Reto reto) {
        Query query = em.createNamedQuery("Declaracion.findByIdreto");
        query.setParameter("idreto", reto);
        declaracionList = (List<Declaracion>) query.getResultList();
    }

    /**
     * Removes one reto in a transaction of its own.
     */
    private void borraReto(Reto reto) {
        em.getTransaction().begin();
        em.remove(reto);
        em.getTransaction().commit();
    }

    /**
     * Same as the first reto button, using the reto at index 1.
     */
    private void jBReto2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBReto2ActionPerformed
        retoactivo = retoList.get(1);
        Query query = em.createNamedQuery("Declaracion.findByIdreto");
        query.setParameter("idreto", retoactivo);
        declaracionList = (List<Declaracion>) query.getResultList();
        setDeclaracionEnGrid(declaracionList);
        try {
            jLimg.setIcon(getIconImage(retoactivo.getIdreto()));
        } catch (MalformedURLException ex) {
            Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jBReto2ActionPerformed

    /**
     * Same as the first reto button, using the reto at index 2.
     */
    private void jBReto3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBReto3ActionPerformed
        retoactivo = retoList.get(2);
        Query query = em.createNamedQuery("Declaracion.findByIdreto");
        query.setParameter("idreto", retoactivo);
        declaracionList = (List<Declaracion>) query.getResultList();
        setDeclaracionEnGrid(declaracionList);
        try {
            jLimg.setIcon(getIconImage(retoactivo.getIdreto()));
        } catch (MalformedURLException ex) {
            Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jBReto3ActionPerformed

    /**
     * Commits pending changes, then passes the three reto colours, decoded the same way as in
     * pintarBotonesReto, to the print dialog. The dialog is created non-modal, so this handler
     * returns at once and the main window stays usable.
     */
    private void jBImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBImprimirActionPerformed
        guardarTodo();
        Color color1 = Color.decode("#" + retoList.get(0).getColor());
        Color color2 = Color.decode("#" + retoList.get(1).getColor());
        Color color3 = Color.decode("#" + retoList.get(2).getColor());

        JDialog_Imprimir imprime = new JDialog_Imprimir(this, false);
        imprime.setColor1(color1);
        imprime.setColor2(color2);
        imprime.setColor3(color3);

        imprime.setVisible(true);
    }//GEN-LAST:event_jBImprimirActionPerformed

    /**
     * Resolves resources/ayudaDinno.html against the working directory as a file URL and passes
     * its text to abreNavegador. A malformed URL is only logged.
     */
    private void jMenuItemHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemHelpActionPerformed
        //Path del proyecto
        String path = System.getProperty("user.dir") + "/";
        //Pertenece a FILE pero sirve para otros paths como HTTP
        String protocolFile = "file:";
        //Path en formato Linux
        String pathfix = path.replace("\\", "/");
        //Path para busqueda relativa
        String searchPath = protocolFile + pathfix;
        try {
            String fileName = new URL(new URL(searchPath), "./resources/ayudaDinno.html").toString();
            abreNavegador(fileName);
        } catch (MalformedURLException ex) {
            Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jMenuItemHelpActionPerformed

    /**
     * Strips the directory using the platform separator, then cuts at the last dot. With separator
     * /, the input /data/plan.h2.db gives plan.h2, because only the text after the final dot goes.
     * A name with no dot comes back whole.
     */
    public static String removeExtension(String filePath) {
        //obtengo primero el nombre final and eliminar el path
        String ds = System.getProperty("file.separator");
        // At this point dot holds the position of the last separator. -1 means the path has no
        // directory part.
        int dot = filePath.lastIndexOf(ds);

        String sep_filePath;

        if (dot == -1) {
            sep_filePath = filePath;
        } else {
            sep_filePath = filePath.substring(dot + 1);
        }

        //se elimina la extensión para obtener nombre
        dot = sep_filePath.lastIndexOf(".");

        // No dot means no extension, so the bare name is the result.
        if (dot == -1) {
            return sep_filePath;
        } else {
            return sep_filePath.substring(0, dot);
        }
    }

    /**
     * Returns the DB folder under the working directory as a file URL, or null if the URL cannot
     * be built. Both file choosers open in this folder.
     */
    public URL getPathDB() {
        //Path del proyecto
        String path = System.getProperty("user.dir") + "/";
        //Pertenece a FILE pero sirve para otros paths como HTTP
        String protocolFile = "file:";
        //Path en formato Linux
        String pathfix = path.replace("\\", "/");
        //Path para busqueda relativa
        String searchPath = protocolFile + pathfix;

        URL url = null;
        try {
            url = new URL(new URL(searchPath), "./DB");
        } catch (MalformedURLException e) {
            Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, e);
        }

        return url;
    }

    /**
     * Lets the user pick an H2 database file and switches the whole window to it. em and emf are
     * replaced with ones for the chosen file, and the retos grid is reloaded from it.
     */
    private void jMenuItemImportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemImportarActionPerformed
        final JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Introduzca fichero con el plan de acción (extensión .db)");
        //En caso de un único fichero
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileNameExtensionFilter filtro = new FileNameExtensionFilter("Base de datos H2", "h2.db");
        fc.addChoosableFileFilter(filtro);
        //Indicamos que el directorio actual sea el de nuestro fichero.
        File ruta = new File(getPathDB().getPath());
        fc.setCurrentDirectory(ruta);
        // With the all-files filter enabled, any file can be chosen. That is why the name is
        // checked for the .h2.db ending before anything changes.
        fc.setAcceptAllFileFilterUsed(true);
        // Indica si la ventana es de abrir o guardar.
        int resultado = fc.showOpenDialog(this);
        if (resultado == JFileChooser.APPROVE_OPTION) {
            //Obtenemos el file elegido.
            File fichero = fc.getSelectedFile();
            String nomb = fichero.getAbsolutePath();
            //Obtenemos la extension del fichero
            if (nomb.endsWith(".h2.db")) {
                // Pending changes go to the current database before it is replaced.
                guardarTodo();

                CardLayout cardLayout = (CardLayout) jPanelMain.getLayout();
                cardLayout.show(jPanelMain, "cardRetos");

                //se recoje el nombre del fichero
                nomb = fichero.getName();
                // Everything up to and including the last separator is the folder. For example,
                // /data/plan.h2.db gives /data/.
                String pfd = fichero.getAbsolutePath();
                //se extrae ruta a la db con el fichero elegida
                int ult = pfd.lastIndexOf(File.separator);
                String pathorig = pfd.substring(0, ult + 1);
                //se recoje nombre de la base de datos sin extensión
                String bd = nomb.substring(0, nomb.length() - 6);

                //Path para busqueda relativa
                String searchPath = "file:" + pathorig + bd;
                // bd drops the six characters of the .h2.db suffix checked above, so plan.h2.db
                // becomes plan and searchPath is file:/data/plan. From here on, every query uses
                // the new em.
                emf = PersistenceManager.getInstance().getEntityManagerFactory(searchPath);
                em = emf.createEntityManager();
                leerTodo();
                setRetoEnGrid(retoList);
                JOptionPane.showMessageDialog(null, "Base de datos importada con éxito", "AVISO", JOptionPane.WARNING_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null, "Fichero no válido. Debe tener la forma nombre.h2.db", "AVISO", JOptionPane.WARNING_MESSAGE);
            }
        }
    }//GEN-LAST:event_jMenuItemImportarActionPerformed

    /**
     * Unwraps the JDBC connection behind em inside a transaction and returns it after the commit.
     * Export reads the database URL from its metadata.
     */
    public Connection getConnection() {
        em.getTransaction().begin();
        Connection con = em.unwrap(Connection.class);
        em.getTransaction().commit();
        return con;
    }

    /**
     * Copies the running database file to a path the user chooses. Pending changes are committed
     * and a checkpoint is forced first. The source path is rebuilt from the connection URL.
     */
    private void jMenuItemExportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemExportarActionPerformed
        final JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Introduzca nombre de fichero de destino");
        //En caso de un único fichero
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileNameExtensionFilter filtro = new FileNameExtensionFilter("Base de datos H2", "h2.db");
        fc.addChoosableFileFilter(filtro);
        //Indicamos que el directorio actual sea el de nuestro fichero.
        File ruta = new File(getPathDB().getPath());
        fc.setCurrentDirectory(ruta);
        fc.setAcceptAllFileFilterUsed(true);
        // Indica si la ventana es de abrir o guardar.
        int resultado = fc.showSaveDialog(this);
        if (resultado == JFileChooser.APPROVE_OPTION) {
            guardarTodo();
            //Opbtengo el file elegido.
            File fichero = fc.getSelectedFile();
            // A missing ending is appended. plan becomes plan.h2.db, and plan.db becomes
            // plan.db.h2.db, since only the full .h2.db ending counts.
            String nomb = fichero.getAbsolutePath();

            String pathorig;

            //Obtenemos la extension del fichero
            if (!nomb.endsWith(".h2.db")) {
                pathorig = nomb + ".h2.db";
            } else {
                pathorig = nomb;
            }

            try {
                // H2 writes committed changes to the file a moment later; the checkpoint writes them
                // now, so the copy holds the current data.
                em.getTransaction().begin();
                em.createNativeQuery("CHECKPOINT SYNC").executeUpdate();
                em.getTransaction().commit();
                // getConnection runs its own begin and commit, so it is called after the
                // checkpoint transaction has closed.
                Connection con = getConnection();
                java.sql.DatabaseMetaData metadata = con.getMetaData();
                // The source is the connection URL with its first 13 characters dropped and .h2.db
                // appended. This must name the file the running database writes, or Files.copy
                // fails with an IOException.
                Path pathsource = Paths.get(metadata.getURL().substring(13) + ".h2.db");
                Path pathdest = Paths.get(pathorig);
                copiaficheros(pathsource, pathdest);
                JOptionPane.showMessageDialog(null, "Base de datos guardada con éxito", "AVISO", JOptionPane.WARNING_MESSAGE);
            } catch (SQLException ex) {
                Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, "Error al copiar ficheros", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_jMenuItemExportarActionPerformed

    private void copiaficheros(Path pathsource, Path pathdest) throws IOException {
        // This overwrites an existing destination and keeps the source's file attributes. An
        // IOException reaches the caller, which shows the error instead of the success message.
        Files.copy(pathsource, pathdest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }

    /**
     * Abre el navegador por defecto
     */
    public void abreNavegador(String path) {
        // Chooses a command from the lower-cased os.name property. Windows uses rundll32 with
        // FileProtocolHandler, macOS uses open, and names containing nix or nux get a shell chain
        // that tries each listed browser until one succeeds. Any other system name runs nothing.
        String so = System.getProperty("os.name").toLowerCase();
        Runtime rt = Runtime.getRuntime();

        try {
            if (so.indexOf("win") >= 0) {
                rt.exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", path});
            } else if (so.indexOf("mac") >= 0) {
                rt.exec(new String[]{"open", path});
            } else if (so.indexOf("nix") >= 0 || so.indexOf("nux") >= 0) {
                String[] browsers = {
                    "epiphany", "firefox", "mozilla", "konqueror",
                    "netscape", "opera", "links", "lynx"
                };

                //Comprobación de navegadores; la ruta se pasa como argumento $1 del shell
                StringBuilder cmd = new StringBuilder();
                for (int i = 0; i < browsers.length; i++) {
                    cmd.append(i == 0 ? "" : " || ").append(browsers[i]).append(" \"$1\" ");
                }
                // Passing path as the shell's $1 keeps it a separate argument rather than text
                // inside the command, so spaces or quotes in it are not reread by the shell. The
                // built command reads epiphany "$1" || firefox "$1" and so on through lynx.
                rt.exec(new String[]{"sh", "-c", cmd.toString(), "sh", path});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Overrides Frame.getIconImage so initComponents can install resources/icono.png from the
     * working directory as the window icon through setIconImage.
     */
    @Override
    public Image getIconImage() { //configuro el icono de la ventana
        String path = System.getProperty("user.dir") + "/";
        String protocolFile = "file:";

        String pathfix = path.replace("\\", "/");
        String searchPath = protocolFile + pathfix;
        ImageIcon img = null;
        try {
            img = new ImageIcon(new URL(new URL(searchPath), "./resources/icono.png"));
        } catch (MalformedURLException e) {
            Logger.getLogger(Form_Main.class.getName()).log(Level.SEVERE, null, e);
        }
        return img.getImage();

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Switches to the Nimbus look and feel if it is installed. Any failure is logged, and the
        // default look and feel stays in place.
        try { //compruebo qué estilo de presentación de la ventana tengo
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Form_Main.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Form_Main.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Form_Main.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Form_Main.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        //Versiones "1.x" antiguas y "N..." a partir de Java 9
        String version = System.getProperty("java.version");
        // Old versions start with "1." and use the digit at index 2; newer ones use the text
        // before the first dot, dash or plus. Examples: 1.8.0_292 gives 8, 17.0.2 gives 17, 11-ea
        // gives 11.
        int major = version.startsWith("1.") ? Integer.parseInt(version.substring(2, 3)) : Integer.parseInt(version.split("[.\\-+]")[0]);
        if (major >= 7) {
            /* Create and display the form */
            java.awt.EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Creating the frame inside invokeLater keeps all Swing work, including the
                    // database setup in the constructor, on the event-dispatch thread.
                    new Form_Main().setVisible(true);
                }
            });
        } else {
            javax.swing.JOptionPane.showMessageDialog(null, "Requiere Java Runtime 1.6 o superior", "AVISO", JOptionPane.WARNING_MESSAGE);
        }

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable gridAcciones;
    private javax.swing.JTable gridDeclaraciones;
    private javax.swing.JTable gridRetos;
    private javax.swing.JButton jBAnterior;
    private javax.swing.JButton jBBajaItem;
    private javax.swing.JButton jBEditarItem;
    private javax.swing.JButton jBImprimir;
    private javax.swing.JButton jBNuevoItem;
    /**
     * The three reto buttons map to retoList indexes 0, 1 and 2 in both pintarBotonesReto and
     * their action handlers.
     */
    private javax.swing.JButton jBReto1;
    private javax.swing.JButton jBReto2;
    private javax.swing.JButton jBReto3;
    private javax.swing.JButton jBSalir;
    /**
     * Holds the active reto's image. getAnteriorcard and the retos card listener clear it.
     */
    private javax.swing.JLabel jLimg;
    private javax.swing.JMenu jMenuOpciones;
    private javax.swing.JMenu jMenuAyuda;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItemAcercade;
    private javax.swing.JMenuItem jMenuItemExportar;
    private javax.swing.JMenuItem jMenuItemHelp;
    private javax.swing.JMenuItem jMenuItemImportar;
    private javax.swing.JMenuItem jMenuItemInicio;
    private javax.swing.JPanel jPanelAcciones;
    private javax.swing.JPanel jPanelBotonera;
    private javax.swing.JPanel jPanelDeclaraciones;
    /**
     * Its layout is a CardLayout, cast back from getLayout wherever a card is shown.
     */
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JPanel jPanelRetos;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    // End of variables declaration//GEN-END:variables
}

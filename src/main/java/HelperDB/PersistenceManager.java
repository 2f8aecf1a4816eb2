package HelperDB;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Controls persistence by opening and closing the EntityManagerFactory
 * for the H2 database file.
 */
public final class PersistenceManager {

    public final static boolean DEBUG = true;

    private final static String PERSISTENCE_UNIT_NAME = "EAEPU";
    /**
     * This is created during class initialization, while fichero, which has no initializer, is
     * still null. If fichero were given an initializer, it would overwrite the default path that
     * the constructor sets.
     */
    private final static PersistenceManager singleton = new PersistenceManager();
    protected EntityManagerFactory emf;
    public static String fichero;

    public static PersistenceManager getInstance(){
        return singleton;
    }

    private PersistenceManager(){
        if (fichero==null){
            // getPathDB returns null when the URL cannot be built, and toString would then throw
            // during class initialization.
            fichero=getPathDB().toString();
        }
    }

    public EntityManagerFactory getEntityManagerFactory(String fichero){
        // A non-empty path is stored and always produces a new factory, after closing the one in
        // use. An empty path reuses emf and creates it from the stored path only when none exists.
        // A null argument throws NullPointerException.
        if (!fichero.equals("")){
            PersistenceManager.fichero=fichero;
            closeEntityManagerFactory();
            createEntityManagerFactory(PersistenceManager.fichero);
        }
        else{
            if (emf==null){
                createEntityManagerFactory(PersistenceManager.fichero);
            }
        }
        return emf;
    }

    public void closeEntityManagerFactory(){
        if (emf != null){
            emf.close();// close the database...
            // Cleared so that the next call with an empty path builds a fresh factory.
            emf = null;
            System.out.println("n*** Persistence finished at " + new Date());
        }
    }

    protected void createEntityManagerFactory(String path){
        Map m = new HashMap();
        // Overrides the JDBC URL of the persistence unit. The default path gives, for example,
        // jdbc:h2:file:/home/u/app/DB/EAE.
        m.put("javax.persistence.jdbc.url","jdbc:h2:" + path);
        emf = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME, m);
        emf.getCache().evictAll();
        System.out.println("n*** Persistence started at " + new Date());
    }


    public URL getPathDB(){
        // The trailing slash makes ./DB/EAE resolve inside user.dir, so /home/u/app becomes
        // file:/home/u/app/DB/EAE instead of replacing app. Backslashes become slashes for Windows
        // paths.
        String dir=System.getProperty("user.dir")+"/";
        String fileUrl="file:"+dir.replace("\\","/");
        URL url = null;
        try {
            url = new URL(new URL(fileUrl),"./DB/EAE");
        } catch (MalformedURLException ex) {
            Logger.getLogger(PersistenceManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return url;
    }
}

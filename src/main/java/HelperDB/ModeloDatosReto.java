package HelperDB;

import java.util.List;

/**
 * Modelo de la tabla de retos de Form_Main.
 */
public class ModeloDatosReto extends ModeloDatos<Reto> {

    public ModeloDatosReto(List<Reto> lista) {
        super(lista);
    }
}

package HelperDB;

import java.util.List;

/**
 * Modelo de la tabla de acciones de Form_Main.
 */
public class ModeloDatosAccion extends ModeloDatos<Accion> {

    public ModeloDatosAccion(List<Accion> lista) {
        super(lista);
    }
}

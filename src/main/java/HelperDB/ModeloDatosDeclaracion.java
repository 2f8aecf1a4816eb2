package HelperDB;

import java.util.List;

/**
 * Modelo de la tabla de declaraciones de Form_Main.
 */
public class ModeloDatosDeclaracion extends ModeloDatos<Declaracion> {

    public ModeloDatosDeclaracion(List<Declaracion> lista) {
        super(lista);
    }
}

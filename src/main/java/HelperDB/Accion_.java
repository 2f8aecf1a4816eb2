/*
 * Static JPA metamodel for Accion: the provider fills each attribute when the persistence unit
 * starts, so Criteria queries can name Accion fields with checked types instead of strings; the
 * fields stay null before that.
 */
package HelperDB;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Accion.class)
public class Accion_ { 

    public static volatile SingularAttribute<Accion, Declaracion> iddeclaracion;
    public static volatile SingularAttribute<Accion, String> textoprior;
    public static volatile SingularAttribute<Accion, Boolean> original;
    public static volatile SingularAttribute<Accion, Integer> valorprior;
    public static volatile SingularAttribute<Accion, String> accion;
    public static volatile SingularAttribute<Accion, Boolean> seleccionado;
    public static volatile SingularAttribute<Accion, Long> idaccion;

}

package HelperDB;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for Declaracion, whose attributes the provider assigns at startup so that
 * Criteria queries refer to its fields with checked types. idreto and accionList are typed as
 * relations, the latter as a list attribute for joins.
 */
@StaticMetamodel(Declaracion.class)
public class Declaracion_ { 

    public static volatile SingularAttribute<Declaracion, Long> iddeclaracion;
    public static volatile SingularAttribute<Declaracion, String> textoprior;
    public static volatile SingularAttribute<Declaracion, String> definicion;
    public static volatile SingularAttribute<Declaracion, Boolean> original;
    public static volatile SingularAttribute<Declaracion, Integer> valorprior;
    public static volatile SingularAttribute<Declaracion, String> declaracion;
    public static volatile SingularAttribute<Declaracion, Boolean> seleccionado;
    public static volatile SingularAttribute<Declaracion, Reto> idreto;
    public static volatile ListAttribute<Declaracion, Accion> accionList;

}

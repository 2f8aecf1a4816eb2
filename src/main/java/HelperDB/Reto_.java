/*
 * Static JPA metamodel for Reto. The provider sets these attributes when the persistence unit
 * initialises, letting Criteria queries use Reto fields with checked types, including
 * declaracionList as a list attribute for joins.
 */
package HelperDB;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Reto.class)
public class Reto_ { 

    public static volatile SingularAttribute<Reto, String> nombrereto;
    public static volatile SingularAttribute<Reto, String> color;
    public static volatile ListAttribute<Reto, Declaracion> declaracionList;
    public static volatile SingularAttribute<Reto, Boolean> original;
    public static volatile SingularAttribute<Reto, String> color2;
    public static volatile SingularAttribute<Reto, Boolean> seleccionado;
    public static volatile SingularAttribute<Reto, Long> idreto;

}

/*
 * Typed JPA metamodel for Desarrollo, filled by the provider at startup for use in Criteria
 * queries; idaccion appears as an Integer attribute.
 */
package HelperDB;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Desarrollo.class)
public class Desarrollo_ { 

    public static volatile SingularAttribute<Desarrollo, String> descripcion;
    public static volatile SingularAttribute<Desarrollo, Long> iddesarrollo;
    public static volatile SingularAttribute<Desarrollo, Integer> idaccion;

}

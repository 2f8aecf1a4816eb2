/*
 * Maps a Desarrollo entity holding a description tied to an action number. With no @Table or
 * @Column names, the table and columns default to the entity and field names. Unlike the other
 * entities, idaccion is a plain int column rather than a relation, so nothing in the mapping
 * checks that the number matches an existing Accion.
 */
package HelperDB;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Desarrollo.findAll", query = "SELECT d FROM Desarrollo d"),
    @NamedQuery(name = "Desarrollo.findByIddesarrollo", query = "SELECT d FROM Desarrollo d WHERE d.iddesarrollo = :iddesarrollo"),
    @NamedQuery(name = "Desarrollo.findByIdaccion", query = "SELECT d FROM Desarrollo d WHERE d.idaccion = :idaccion"),
    @NamedQuery(name = "Desarrollo.findByDescripcion", query = "SELECT d FROM Desarrollo d WHERE d.descripcion = :descripcion")})
public class Desarrollo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    private Long iddesarrollo;
    @Basic(optional = false)
    private int idaccion;
    @Basic(optional = false)
    private String descripcion;

    public Desarrollo() {
    }

    public Desarrollo(Long iddesarrollo) {
        this.iddesarrollo = iddesarrollo;
    }

    public Desarrollo(Long iddesarrollo, int idaccion, String descripcion) {
        this.iddesarrollo = iddesarrollo;
        this.idaccion = idaccion;
        this.descripcion = descripcion;
    }

    public Long getIddesarrollo() {
        return iddesarrollo;
    }

    public void setIddesarrollo(Long iddesarrollo) {
        this.iddesarrollo = iddesarrollo;
    }

    public int getIdaccion() {
        return idaccion;
    }

    public void setIdaccion(int idaccion) {
        this.idaccion = idaccion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the id so the result agrees with equals; a Long of 5 hashes to 5.
        hash += (iddesarrollo != null ? iddesarrollo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Desarrollo)) {
            return false;
        }
        Desarrollo other = (Desarrollo) object;
        // Only the ids are compared, so description and idaccion do not affect equality.
        if ((this.iddesarrollo == null && other.iddesarrollo != null) || (this.iddesarrollo != null && !this.iddesarrollo.equals(other.iddesarrollo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes the id, giving for example HelperDB.Desarrollo[ iddesarrollo=5 ].
        return "HelperDB.Desarrollo[ iddesarrollo=" + iddesarrollo + " ]";
    }

}

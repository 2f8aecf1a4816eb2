/*
 * Maps a row of the RETO table to a JPA entity that JAXB can marshal, standing at the top of the
 * chain Reto, Declaracion, Accion. Its declarations are reached through the inverse list mapped by
 * Declaracion.idreto. The named queries look up Reto rows by id, flags, colours or name, with
 * findAll sorted by id. Equality and hashing depend only on the generated idreto.
 */
package HelperDB;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "RETO")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Reto.findAll", query = "SELECT r FROM Reto r order by r.idreto"),
    @NamedQuery(name = "Reto.findByIdreto", query = "SELECT r FROM Reto r WHERE r.idreto = :idreto"),
    @NamedQuery(name = "Reto.findByOriginal", query = "SELECT r FROM Reto r WHERE r.original = :original"),
    @NamedQuery(name = "Reto.findBySeleccionado", query = "SELECT r FROM Reto r WHERE r.seleccionado = :seleccionado"),
    @NamedQuery(name = "Reto.findByColor", query = "SELECT r FROM Reto r WHERE r.color = :color"),
    @NamedQuery(name = "Reto.findByColor2", query = "SELECT r FROM Reto r WHERE r.color2 = :color2"),
    @NamedQuery(name = "Reto.findByNombrereto", query = "SELECT r FROM Reto r WHERE r.nombrereto = :nombrereto")})
public class Reto implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDRETO")
    private Long idreto;
    @Basic(optional = false)
    @Column(name = "ORIGINAL")
    private boolean original;
    // SELECCIONADO, COLOR and COLOR2 lack optional = false, unlike ORIGINAL and NOMBRERETO, so the
    // mapping does not require them.
    @Column(name = "SELECCIONADO")
    private boolean seleccionado;
    @Column(name = "COLOR")
    private String color;
    @Column(name = "COLOR2")
    private String color2;    
    @Basic(optional = false)
    @Column(name = "NOMBRERETO")
    private String nombrereto;
    // Inverse side of Declaracion.idreto: the foreign key is written from each Declaracion, so
    // adding to this list also needs setIdreto on the element. PERSIST cascades new Declaracion
    // objects in the list when the Reto is persisted.
    @OneToMany(mappedBy = "idreto", cascade=CascadeType.PERSIST)
    private List<Declaracion> declaracionList;

    public Reto() {
    }

    public Reto(Long idreto) {
        this.idreto = idreto;
    }

    // Sets only the required columns; seleccionado starts false, and the colours and
    // declarationList start null.
    public Reto(Long idreto, boolean original, String nombrereto) {
        this.idreto = idreto;
        this.original = original;
        this.nombrereto = nombrereto;
    }

    public Long getIdreto() {
        return idreto;
    }

    public void setIdreto(Long idreto) {
        this.idreto = idreto;
    }

    public boolean getOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean getSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getNombrereto() {
        return nombrereto;
    }

    public void setNombrereto(String nombrereto) {
        this.nombrereto = nombrereto;
    }

    // Excluded from JAXB output, so marshalling a Reto does not descend into its Declaracion list.
    @XmlTransient
    public List<Declaracion> getDeclaracionList() {
        return declaracionList;
    }

    public void setDeclaracionList(List<Declaracion> declaracionList) {
        this.declaracionList = declaracionList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on idreto, consistent with equals; an id of 3 gives 3 and a null
        // id gives 0.
        hash += (idreto != null ? idreto.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Reto)) {
            return false;
        }
        Reto other = (Reto) object;
        // Compares idreto only, so colours, name and flags do not affect equality.
        if ((this.idreto == null && other.idreto != null) || (this.idreto != null && !this.idreto.equals(other.idreto))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the id rather than the name, for example HelperDB.Reto[ idreto=3 ].
        return "HelperDB.Reto[ idreto=" + idreto + " ]";
    }

}

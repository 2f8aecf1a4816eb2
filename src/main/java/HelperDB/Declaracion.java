/*
 * Maps a row of the DECLARACION table to a JPA entity that JAXB can also write as XML. A
 * Declaracion sits between a Reto, reached through the nullable IDRETO foreign key, and the Accion
 * rows that point back to it. The named queries list declarations by Reto or by single columns,
 * ordered by id where an order is given. Equality and hashing rest solely on the generated
 * iddeclaracion.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "DECLARACION")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Declaracion.findAll", query = "SELECT d FROM Declaracion d order by d.iddeclaracion"),
    @NamedQuery(name = "Declaracion.findByIdreto", query = "SELECT d FROM Declaracion d WHERE d.idreto = :idreto order by d.iddeclaracion"),
    @NamedQuery(name = "Declaracion.findByIddeclaracion", query = "SELECT d FROM Declaracion d WHERE d.iddeclaracion = :iddeclaracion"),
    @NamedQuery(name = "Declaracion.findByDeclaracion", query = "SELECT d FROM Declaracion d WHERE d.declaracion = :declaracion"),
    @NamedQuery(name = "Declaracion.findByOriginal", query = "SELECT d FROM Declaracion d WHERE d.original = :original"),
    @NamedQuery(name = "Declaracion.findBySeleccionado", query = "SELECT d FROM Declaracion d WHERE d.seleccionado = :seleccionado"),
    @NamedQuery(name = "Declaracion.findByDefinicion", query = "SELECT d FROM Declaracion d WHERE d.definicion = :definicion"),
    @NamedQuery(name = "Declaracion.findByValorprior", query = "SELECT d FROM Declaracion d WHERE d.valorprior = :valorprior"),
    @NamedQuery(name = "Declaracion.findByTextoprior", query = "SELECT d FROM Declaracion d WHERE d.textoprior = :textoprior")})
public class Declaracion implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDDECLARACION")
    private Long iddeclaracion;
    @Basic(optional = false)
    @Column(name = "DECLARACION")
    private String declaracion;
    @Basic(optional = false)
    @Column(name = "ORIGINAL")
    private boolean original;
    @Basic(optional = false)
    @Column(name = "SELECCIONADO")
    private boolean seleccionado;
    @Basic(optional = false)
    @Column(name = "DEFINICION")
    private String definicion;
    @Basic(optional = false)
    @Column(name = "VALORPRIOR")
    private int valorprior;
    @Basic(optional = false)
    @Column(name = "TEXTOPRIOR")
    private String textoprior;
    // Inverse side of Accion.iddeclaracion: adding to this list alone writes no foreign key, so
    // each Accion must also have setIddeclaracion pointing here. Cascading PERSIST only means that
    // persisting a new Declaracion also persists new Accion objects in the list; merges and
    // removals are not cascaded.
    @OneToMany(mappedBy = "iddeclaracion", cascade=CascadeType.PERSIST)
    private List<Accion> accionList;
    // Without optional = false, a Declaracion may be stored with no Reto.
    @JoinColumn(name = "IDRETO", referencedColumnName = "IDRETO")
    @ManyToOne
    private Reto idreto;

    public Declaracion() {
    }

    public Declaracion(Long iddeclaracion) {
        this.iddeclaracion = iddeclaracion;
    }

    // Sets every column but leaves both relations null, so the Reto and the Accion list are
    // attached separately.
    public Declaracion(Long iddeclaracion, String declaracion, boolean original, boolean seleccionado, String definicion, int valorprior, String textoprior) {
        this.iddeclaracion = iddeclaracion;
        this.declaracion = declaracion;
        this.original = original;
        this.seleccionado = seleccionado;
        this.definicion = definicion;
        this.valorprior = valorprior;
        this.textoprior = textoprior;
    }

    public Long getIddeclaracion() {
        return iddeclaracion;
    }

    public void setIddeclaracion(Long iddeclaracion) {
        this.iddeclaracion = iddeclaracion;
    }

    public String getDeclaracion() {
        return declaracion;
    }

    public void setDeclaracion(String declaracion) {
        this.declaracion = declaracion;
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

    public String getDefinicion() {
        return definicion;
    }

    public void setDefinicion(String definicion) {
        this.definicion = definicion;
    }

    public int getValorprior() {
        return valorprior;
    }

    public void setValorprior(int valorprior) {
        this.valorprior = valorprior;
    }

    public String getTextoprior() {
        return textoprior;
    }

    public void setTextoprior(String textoprior) {
        this.textoprior = textoprior;
    }

    // Keeps the list out of JAXB output, so marshalling a Declaracion does not walk into its
    // Accion children, each of which would lead back to this Declaracion again.
    @XmlTransient
    public List<Accion> getAccionList() {
        return accionList;
    }

    public void setAccionList(List<Accion> accionList) {
        this.accionList = accionList;
    }

    public Reto getIdreto() {
        return idreto;
    }

    public void setIdreto(Reto idreto) {
        this.idreto = idreto;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the id feeds the hash, matching equals; an id of 7 gives 7 and an unsaved object
        // gives 0.
        hash += (iddeclaracion != null ? iddeclaracion.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Declaracion)) {
            return false;
        }
        Declaracion other = (Declaracion) object;
        // Compares ids only, so two instances loaded for the same row are equal whatever their
        // other fields hold.
        if ((this.iddeclaracion == null && other.iddeclaracion != null) || (this.iddeclaracion != null && !this.iddeclaracion.equals(other.iddeclaracion))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns textoprior directly, so the text form is null when that field is unset.
        return textoprior;
    }

}

/*
 * Maps one row of the ACCION table to an Accion object through JPA, and through JAXB to XML. Each
 * Accion belongs to exactly one Declaracion through the IDDECLARACION foreign key, which this side
 * owns, while Declaracion keeps the inverse list. The named queries give a lookup by each column.
 * Identity rests only on the database-generated id, which both equals and hashCode read.
 */
package HelperDB;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "ACCION")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Accion.findAll", query = "SELECT a FROM Accion a"),
    @NamedQuery(name = "Accion.findByIddeclaracion", query = "SELECT a FROM Accion a WHERE a.iddeclaracion = :iddeclaracion order by a.idaccion"),
    @NamedQuery(name = "Accion.findByIdaccion", query = "SELECT a FROM Accion a WHERE a.idaccion = :idaccion"),
    @NamedQuery(name = "Accion.findByAccion", query = "SELECT a FROM Accion a WHERE a.accion = :accion"),
    @NamedQuery(name = "Accion.findByOriginal", query = "SELECT a FROM Accion a WHERE a.original = :original"),
    @NamedQuery(name = "Accion.findBySeleccionado", query = "SELECT a FROM Accion a WHERE a.seleccionado = :seleccionado"),
    @NamedQuery(name = "Accion.findByValorprior", query = "SELECT a FROM Accion a WHERE a.valorprior = :valorprior"),
    @NamedQuery(name = "Accion.findByTextoprior", query = "SELECT a FROM Accion a WHERE a.textoprior = :textoprior")})
public class Accion implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDACCION")
    private Long idaccion;
    @Basic(optional = false)
    @Column(name = "ACCION")
    private String accion;
    @Basic(optional = false)
    @Column(name = "ORIGINAL")
    private boolean original;
    @Basic(optional = false)
    @Column(name = "SELECCIONADO")
    private boolean seleccionado;
    @Basic(optional = false)
    @Column(name = "VALORPRIOR")
    private int valorprior;
    @Basic(optional = false)
    @Column(name = "TEXTOPRIOR")
    private String textoprior;
    // Owning side of the link: the Declaracion set here decides the stored foreign key, and
    // optional = false means it must be set before the Accion is persisted.
    @JoinColumn(name = "IDDECLARACION", referencedColumnName = "IDDECLARACION")
    @ManyToOne(optional = false)
    private Declaracion iddeclaracion;

    public Accion() {
    }

    public Accion(Long idaccion) {
        this.idaccion = idaccion;
    }

    // Fills every column but leaves iddeclaracion null, so setIddeclaracion must still be called
    // before persisting.
    public Accion(Long idaccion, String accion, boolean original, boolean seleccionado, int valorprior, String textoprior) {
        this.idaccion = idaccion;
        this.accion = accion;
        this.original = original;
        this.seleccionado = seleccionado;
        this.valorprior = valorprior;
        this.textoprior = textoprior;
    }

    public Long getIdaccion() {
        return idaccion;
    }

    public void setIdaccion(Long idaccion) {
        this.idaccion = idaccion;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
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

    public Declaracion getIddeclaracion() {
        return iddeclaracion;
    }

    public void setIddeclaracion(Declaracion iddeclaracion) {
        this.iddeclaracion = iddeclaracion;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so it stays consistent with equals; a Long id of 42 gives 42 and a
        // null id gives 0.
        int hash = 0;
        hash += (idaccion != null ? idaccion.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Accion)) {
            return false;
        }
        Accion other = (Accion) object;
        // Only the ids are compared, so two objects loaded separately for the same row are equal
        // even if their other fields differ.
        if ((this.idaccion == null && other.idaccion != null) || (this.idaccion != null && !this.idaccion.equals(other.idaccion))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses textoprior as the text form, so an Accion whose textoprior is unset prints as null.
        return textoprior;
    }

    public String getColor(){
        throw new UnsupportedOperationException("Not supported yet.");
    }

}

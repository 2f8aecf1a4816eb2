package HelperDB;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabla común a retos, declaraciones y acciones: una fila por elemento de la lista y una
 * sola columna cuyo valor es la propia entidad, que los paneles JPanelDatos* dibujan y editan.
 */
public abstract class ModeloDatos<T> extends AbstractTableModel {

    private final List<T> lista;

    protected ModeloDatos(List<T> lista) {
        this.lista = lista;
    }

    @Override
    public int getRowCount() {
        return lista.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int fila, int columna) {
        return lista.get(fila);
    }

    // Todas las celdas son editables para que los botones y combos de los paneles reciban los clics.
    @Override
    public boolean isCellEditable(int fila, int columna) {
        return true;
    }
}

/*
 * Fixed three-column model for a JTable, with the toggle, names and values columns at indexes 0, 1
 * and 2. Columns cannot be added, removed, moved or selected: these mutators either do nothing or
 * throw. Listeners are not kept, so this model never notifies anyone of column changes.
 */
package app.binding;

import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class TableColumnModelImpl implements TableColumnModel {

    /**
     * Each column's model index equals its position, tying it to the table model column with the
     * same index; the identifiers are the static ids below.
     */
    final TableColumn toggleColumn = new TableColumn(0);
    final TableColumn namesColumn;
    final TableColumn valuesColumn;
    ListSelectionModel selectionModel;

    static final Object toggleId = "toggle"; //NOI18N
    static final Object namesId = "names"; //NOI18N
    static final Object valuesId = "values"; //NOI18N

    public TableColumnModelImpl() {
        this.toggleColumn.setIdentifier(toggleId);
        this.namesColumn = new TableColumn(1);
        this.namesColumn.setIdentifier(namesId);
        this.valuesColumn = new TableColumn(2);
        this.valuesColumn.setIdentifier(valuesId);
        this.selectionModel = new DefaultListSelectionModel();
    }

    public int getColumnCount() {
        return 3;
    }

    public int getColumnMargin() {
        return 1;
    }

    public int getSelectedColumnCount() {
        return 0;
    }

    /**
     * Sums the three current widths; the margin is not added.
     */
    public int getTotalColumnWidth() {
        return this.toggleColumn.getWidth() + this.namesColumn.getWidth()
                + this.valuesColumn.getWidth();
    }

    public boolean getColumnSelectionAllowed() {
        return false;
    }

    public int[] getSelectedColumns() {
        return new int[0];
    }

    /**
     * Accumulates widths from left to right. With widths 20, 100 and 200, x = 19 gives 0, x = 20
     * or 119 gives 1, x = 120 gives 2, and x = 320 or beyond gives -1, as does any negative x.
     */
    public int getColumnIndexAtX(int xPos) {
        if (xPos < 0) {
            return -1;
        }
        int toggleColumnWidth = this.toggleColumn.getWidth();
        if (xPos < toggleColumnWidth) {
            return 0;
        }
        int namesColumnWidth = this.namesColumn.getWidth();
        if (xPos < toggleColumnWidth + namesColumnWidth) {
            return 1;
        }
        int valuesColumnWidth = this.valuesColumn.getWidth();
        if (xPos < toggleColumnWidth + namesColumnWidth + valuesColumnWidth) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * These setters do nothing: the margin stays 1, the column order is fixed, and column
     * selection stays off.
     */
    public void setColumnMargin(int value) {
    }

    public void moveColumn(int column, int targetColumn) {
    }

    public void setColumnSelectionAllowed(boolean flag) {
    }

    /**
     * Identifiers are matched by equals against the three id strings; anything else, including
     * null, throws.
     */
    public int getColumnIndex(Object identifier) {
        if (toggleId.equals(identifier)) {
            return 0;
        } else if (namesId.equals(identifier)) {
            return 1;
        } else if (valuesId.equals(identifier)) {
            return 2;
        } else {
            throw new IllegalArgumentException(
                    "Invalid column identifier: " + identifier);
        }
    }

    public Enumeration getColumns() {
        return new ThreeFieldEnumeration(this);
    }

    public ListSelectionModel getSelectionModel() {
        return this.selectionModel;
    }

    /**
     * The argument is ignored, so getSelectionModel keeps returning the model created in the
     * constructor.
     */
    public void setSelectionModel(ListSelectionModel model) {
    }

    /**
     * Listeners are discarded, so width or move changes are never reported through this model.
     */
    public void addColumnModelListener(TableColumnModelListener listener) {
    }

    public void removeColumnModelListener(TableColumnModelListener listener) {
    }

    /**
     * An index outside 0 to 2 throws IllegalArgumentException.
     */
    public TableColumn getColumn(int columnIndex) {
        switch (columnIndex) {
        case 0:
            return this.toggleColumn;
        case 1:
            return this.namesColumn;
        case 2:
            return this.valuesColumn;
        default:
            throw new IllegalArgumentException(
                    "Invalid column index: " + columnIndex);
        }
    }

    /**
     * The column set is fixed, so adding or removing a column throws
     * UnsupportedOperationException.
     */
    public void addColumn(TableColumn column) {
        throw new UnsupportedOperationException();
    }

    public void removeColumn(TableColumn column) {
        throw new UnsupportedOperationException();
    }
}

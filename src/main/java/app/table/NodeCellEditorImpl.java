/*
 * A Swing CellEditor that supplies the component for editing one node realizer's value within a
 * view.
 */
package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

public interface NodeCellEditorImpl
    extends CellEditor
{

    public abstract JComponent getNodeCellEditorComponent(Graph2DViewImpl view, NodeRealizerImpl realizer, Object value, boolean selected);
}

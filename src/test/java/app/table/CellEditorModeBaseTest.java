/*
 * Drives CellEditorModeBase with a text-field editor over a one-node graph. A double click outside
 * the node starts nothing, while a double click on the node opens an editor over the node's bounds
 * that shows the mapped value. Stopping the edit writes the field's text back into the node map,
 * ends editing and removes the editor from the view.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;

import app.reflect.Node2;
import app.reflect.NodeMap;
import org.junit.Test;

public class CellEditorModeBaseTest {

    public static class TextEditor extends DefaultCellEditor implements NodeCellEditorImpl {
        public TextEditor() {
            super(new JTextField());
        }

        /**
         * Puts the value into the text field through DefaultCellEditor's delegate and returns that
         * field as the editor component.
         */
        public JComponent getNodeCellEditorComponent(Graph2DViewImpl view, NodeRealizerImpl realizer, Object value, boolean selected) {
            delegate.setValue(value);
            return (JComponent) getComponent();
        }
    }

    @Test
    public void doubleClickEditsTheNodeAndStoppingKeepsTheValue() {
        RealizerGraph graph = new RealizerGraph();
        Node2 node = graph.createNode();
        graph.getRealizer(node).setLocation(20, 10);
        Graph2DViewImpl view = new Graph2DViewImpl(graph);
        NodeMap values = graph.createNodeMap();
        values.set(node, "old");
        CellEditorModeBase mode = new CellEditorModeBase(new TextEditor(), values);
        mode.setActiveView(view);
        // A double click (click count 2) at (5, 5) misses the node placed at (20, 10), so no
        // editing starts.
        mode.mouseClicked(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 1, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        assertFalse(mode.isCellEditing());

        // The point (25, 15) lies inside the node, whose bounds the editor later takes as 20, 10,
        // 30, 30.
        mode.mouseClicked(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 1, 0, 25, 15, 2, false, MouseEvent.BUTTON1));
        assertSame(node, mode.getEditingNode());
        assertTrue(mode.isEditing());
        // The editor is added as the view's first child component.
        JTextField field = (JTextField) view.getComponent(0);
        assertEquals(new Rectangle(20, 10, 30, 30), field.getBounds());
        assertEquals("old", field.getText());

        field.setText("new");
        // stopCellEditing reports success and commits "new" to the node map under the edited node.
        assertTrue(mode.stopCellEditing());
        assertEquals("new", values.get(node));
        assertFalse(mode.isCellEditing());
        assertEquals(0, view.getComponentCount());
    }
}

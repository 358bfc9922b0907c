package app.table;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Node2;

/**
 * A view mode that edits a node's value in place. A double click on a node puts the component of
 * the node's cell editor over the node; when the editor stops, its value becomes the node's user
 * object, kept in a data map. One editor serves every node, or a data provider gives each node
 * its own (null: the node cannot be edited).
 */
public class CellEditorModeBase extends ViewModeImpl {

    private final NodeCellEditorImpl sharedEditor;
    private final DataProvider editorProvider;
    private final DataMap userObjects;
    private final CellEditorListener editorListener = new CellEditorListener() {
        public void editingStopped(ChangeEvent e) {
            cellEditingStopped();
        }

        public void editingCanceled(ChangeEvent e) {
            cellEditingCanceled();
        }
    };
    private NodeCellEditorImpl editor;
    private Node2 editingNode;
    private JComponent editorComponent;

    public CellEditorModeBase(NodeCellEditorImpl editor, DataMap userObjects) {
        this(editor, null, userObjects);
    }

    public CellEditorModeBase(DataProvider editorProvider, DataMap userObjects) {
        this(null, editorProvider, userObjects);
    }

    private CellEditorModeBase(NodeCellEditorImpl editor, DataProvider editorProvider, DataMap userObjects) {
        sharedEditor = editor;
        this.editorProvider = editorProvider;
        this.userObjects = userObjects;
    }

    /** A click that starts editing edits the node under it. */
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        if (shouldStartCellEditing(e)) {
            Node2 node = getHitInfo(e).getHitNode();
            if (node != null) {
                editNode(node, e);
            }
        }
    }

    public boolean shouldStartCellEditing(MouseEvent e) {
        return e.getClickCount() == 2;
    }

    /** Starts editing the node if it has an editor that accepts the event. */
    public boolean editNode(Node2 node, EventObject event) {
        NodeCellEditorImpl nodeEditor = getNodeCellEditor(node);
        if (nodeEditor == null || !nodeEditor.isCellEditable(event)) {
            return false;
        }
        editingNode = node;
        startCellEditing(getGraph2D().getRealizer(node), nodeEditor);
        return true;
    }

    public boolean isNodeEditable(Node2 node) {
        return getNodeCellEditor(node) != null;
    }

    public NodeCellEditorImpl getNodeCellEditor(Node2 node) {
        return sharedEditor != null ? sharedEditor : (NodeCellEditorImpl) editorProvider.get(node);
    }

    public Object getUserObject(Node2 node) {
        return userObjects.get(node);
    }

    public void setUserObject(Node2 node, Object userObject) {
        userObjects.set(node, userObject);
    }

    public void startCellEditing(NodeRealizerImpl realizer, NodeCellEditorImpl editor) {
        this.editor = editor;
        editor.addCellEditorListener(editorListener);
        installEditor(editor.getNodeCellEditorComponent(view, realizer, getUserObject(editingNode), true), realizer);
        setEditing(true);
    }

    public boolean isCellEditing() {
        return editor != null;
    }

    public NodeCellEditorImpl getEditor() {
        return editor;
    }

    public Node2 getEditingNode() {
        return editingNode;
    }

    /** Asks the editor to stop; true when nothing is being edited any more. */
    public boolean stopCellEditing() {
        return editor == null || editor.stopCellEditing();
    }

    public void cancelCellEditing() {
        if (editor != null) {
            editor.cancelCellEditing();
        }
    }

    /** The editor stopped: its value becomes the node's user object. */
    public void cellEditingStopped() {
        setUserObject(editingNode, editor.getCellEditorValue());
        endCellEditing();
    }

    public void cellEditingCanceled() {
        endCellEditing();
    }

    private void endCellEditing() {
        editor.removeCellEditorListener(editorListener);
        removeEditor();
        editor = null;
        editingNode = null;
        setEditing(false);
    }

    /** Puts the component on the view over the realizer's box. */
    public void installEditor(JComponent component, NodeRealizerImpl realizer) {
        editorComponent = component;
        component.setBounds((int) ((realizer.getX() - view.viewX) * view.zoom), (int) ((realizer.getY() - view.viewY) * view.zoom),
                (int) (realizer.getWidth() * view.zoom), (int) (realizer.getHeight() * view.zoom));
        view.add(component);
        component.requestFocus();
    }

    public void removeEditor() {
        view.remove(editorComponent);
        editorComponent = null;
        view.repaint();
    }
}

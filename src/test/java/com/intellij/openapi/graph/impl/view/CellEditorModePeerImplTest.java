/*
 * Tests the peer that bridges the cell editor mode to its facade interface. Plain event methods go
 * to the facade, while underscore methods run the base behavior, whose hooks call the facade
 * again. Values crossing the bridge are wrapped or unwrapped between facade and internal types.
 */
package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import app.reflect.DataMap;
import app.reflect.Node2;
import app.reflect.NodeMap;
import app.table.CellEditorModeBaseTest;
import app.table.Graph2DViewImpl;
import app.table.NodeCellEditorImpl;
import app.table.RealizerGraph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.CellEditorMode;
import com.intellij.openapi.graph.view.HitInfo;
import org.junit.Test;

public class CellEditorModePeerImplTest {

    @Test
    public void hooksGoToTheFacadeAndUnderscoreMethodsToTheBase() {
        List<String> heard = new ArrayList<>();
        // The proxy facade records each method name, does nothing else and returns null.
        CellEditorMode facade = (CellEditorMode) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CellEditorMode.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        Graph2DViewImpl view = new Graph2DViewImpl(new RealizerGraph());
        MouseEvent press = new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, 0, 3, 4, 1, false, MouseEvent.BUTTON1);
        // The first pass hands the facade in directly. The second passes null with
        // GraphBase._currentPeer set, so the peer must take the facade from there.
        for (CellEditorMode given : new CellEditorMode[]{facade, null}) {
            GraphBase._currentPeer = given == null ? facade : null;
            CellEditorModePeerImpl impl = new CellEditorModePeerImpl(given, (NodeCellEditorImpl) null, (DataMap) null);
            impl.setActiveView(view);
            impl.mousePressed(press);
            // The base handling of a left-button press calls mousePressedLeft back on the facade,
            // which gives the second recorded name.
            impl._mousePressed(press);
            assertSame(press, impl.getLastPressEvent());
            assertSame(facade, impl._getPeer());
        }
        // Resets the static peer so it does not carry over into other tests.
        GraphBase._currentPeer = null;
        assertEquals(List.of("mousePressed", "mousePressedLeft", "mousePressed", "mousePressedLeft"), heard);
    }

    @Test
    public void bridgeWrapsWhatTheBaseGivesAndUnwrapsFacadeNodes() {
        RealizerGraph graph = new RealizerGraph();
        Node2 node = graph.createNode();
        Graph2DViewImpl view = new Graph2DViewImpl(graph);
        NodeMap values = graph.createNodeMap();
        values.set(node, "old");
        // The node map seeds the editor, so the text editor later shows "old" for this node.
        CellEditorModePeerImpl impl = new CellEditorModePeerImpl(null, new CellEditorModeBaseTest.TextEditor(), values);
        impl.setActiveView(view);
        HitInfo hit = impl._getHitInfo(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 1, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        // The hit info from the last call is kept and handed back as the same object.
        assertSame(hit, impl._getLastHitInfo());
        // The facade graph wraps the view's RealizerGraph, which unwrap returns.
        assertSame(graph, GraphBase.unwrap(impl._getGraph2D(), RealizerGraph.class));

        Node facadeNode = (Node) GraphBase.wrap(node, Node.class);
        // The facade node is unwrapped to reach the internal node, and the editing node is
        // reported as that same facade object.
        assertTrue(impl._editNode(facadeNode, null));
        assertSame(facadeNode, impl._getEditingNode());
        // The editor is added to the view as its first child and is filled from the value map.
        assertEquals("old", ((JTextField) view.getComponent(0)).getText());
    }
}

package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.reflect.DataMap;
import app.table.Graph2DViewImpl;
import app.table.NodeCellEditor2;
import app.table.RealizerGraph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.CellEditorMode;
import org.junit.Test;

public class CellEditorModePeerImplTest {

    @Test
    public void hooksGoToTheFacadeAndUnderscoreMethodsToTheBase() {
        List<String> heard = new ArrayList<>();
        CellEditorMode facade = (CellEditorMode) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CellEditorMode.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        Graph2DViewImpl view = new Graph2DViewImpl(new RealizerGraph());
        MouseEvent press = new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, 0, 3, 4, 1, false, MouseEvent.BUTTON1);
        for (CellEditorMode given : new CellEditorMode[]{facade, null}) {
            GraphBase._currentPeer = given == null ? facade : null;
            CellEditorModePeerImpl impl = new CellEditorModePeerImpl(given, (NodeCellEditor2) null, (DataMap) null);
            impl.setActiveView(view);
            impl.mousePressed(press);
            impl._mousePressed(press);
            assertSame(press, impl.getLastPressEvent());
            assertSame(facade, impl._getPeer());
        }
        GraphBase._currentPeer = null;
        assertEquals(List.of("mousePressed", "mousePressedLeft", "mousePressed", "mousePressedLeft"), heard);
    }
}

package app.table;

import java.awt.Color;

import javax.swing.JComponent;

import app.reflect.ElementList;

/**
 * A view that shows graph elements at a zoom over a part of the world. It keeps the element being
 * edited, the figures on show and the factory of the elements' outline paths.
 */
class EditorView extends JComponent {

    private static final Color HIGHLIGHT_COLOR = new Color(255, 153, 0);

    double zoom = 1;
    double viewX;
    double viewY;
    Object currentElement;
    ElementList figures;
    private final ElementPathFactory pathFactory = new ElementPathFactory();

    /** The world x shown at view x. */
    double toWorldX(int x) {
        return viewX + x / zoom;
    }

    double toWorldY(int y) {
        return viewY + y / zoom;
    }

    static NodeElement getNodeElement(EditorView view) {
        return (NodeElement) view.currentElement;
    }

    static EdgeElement getEdgeElement(EditorView view) {
        return (EdgeElement) view.currentElement;
    }

    static Color getHighlightColor() {
        return HIGHLIGHT_COLOR;
    }

    static ElementList getFigures(EditorView view) {
        return view.figures;
    }

    static ElementPathFactory getEdgePathFactory(EditorView view) {
        return view.pathFactory;
    }

    static ElementPathFactory getNodePathFactory(EditorView view) {
        return view.pathFactory;
    }
}

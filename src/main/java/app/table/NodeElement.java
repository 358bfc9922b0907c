package app.table;

/**
 * A node as an editor view shows it: its owner and its layout, the box it takes (a Rect).
 */
class NodeElement {

    private final ElementOwner owner;
    private final Object layout;

    NodeElement(ElementOwner owner, Object layout) {
        this.owner = owner;
        this.layout = layout;
    }

    ElementOwner getOwner() {
        return owner;
    }

    Object getLayout() {
        return layout;
    }
}

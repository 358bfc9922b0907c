package app.table;

/**
 * An edge as an editor view shows it: its owner and its edge realizer.
 */
class EdgeElement {

    private final ElementOwner owner;
    private final Anchor anchor;

    EdgeElement(ElementOwner owner, Anchor anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    ElementOwner getOwner() {
        return owner;
    }

    Anchor getAnchor() {
        return anchor;
    }
}

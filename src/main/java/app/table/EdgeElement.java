package app.table;

/**
 * An edge as an editor view shows it: its owner and its edge realizer.
 */
class EdgeElement {

    private final ElementOwner owner;
    private final EdgeRealizerImpl realizer;

    EdgeElement(ElementOwner owner, EdgeRealizerImpl realizer) {
        this.owner = owner;
        this.realizer = realizer;
    }

    ElementOwner getOwner() {
        return owner;
    }

    EdgeRealizerImpl getRealizer() {
        return realizer;
    }
}

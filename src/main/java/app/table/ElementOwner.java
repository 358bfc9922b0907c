package app.table;

/**
 * The model object behind an element of an editor view, with the shape it is drawn as.
 */
class ElementOwner {

    private final Object shape;

    ElementOwner(Object shape) {
        this.shape = shape;
    }

    Object getShape() {
        return shape;
    }
}

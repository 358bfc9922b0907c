package app.layout.planar;

/**
 * Walks the faces of an embedding. A fresh cursor sits on the first face.
 */
public interface FaceCursor {

    boolean ok();

    void next();

    /** The current face; the cursor does not move. */
    Face face();
}

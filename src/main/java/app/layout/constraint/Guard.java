package app.layout.constraint;

import app.reflect.Edge;

/**
 * Tells on which side of the outer face a dart lies.
 */
public interface Guard {

    /** 1 when the dart belongs to the left outer chain; any other value means the right one. */
    int getSide(Edge dart);
}

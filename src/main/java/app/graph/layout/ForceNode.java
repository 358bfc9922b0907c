package app.graph.layout;

import app.reflect.Node2;

/** Read view of one node of a spring layout run. */
public interface ForceNode {

    Vector3 getPosition();

    Node2 getNode();

    double getRadius();

    double getX();

    double getY();

    double getZ();

    /** True for a node that does not move. */
    boolean isPinned();

    /** True for a node that no box holds. */
    boolean isFixed();

    /** True for a node kept between the links of its top box. */
    boolean isLinked();

    /** True for a node kept between the links of its left box. */
    boolean isSideways();

    /** True for a node whose damped force is scaled. */
    boolean isScaled();
}

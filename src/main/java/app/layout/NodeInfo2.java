/*
 * A mutable per-node record of spaces, height, position values, a point list and routing
 * references. visited starts false, and box and layer stay null until assigned.
 */
package app.layout;

import app.reflect.PointList;

/*
    The class NodeInfo2 is used to store information about a node in a graph.
*/
public class NodeInfo2 {
    public double leftSpace;
    public double rightSpace;
    public double topSpace;
    public double height;
    double position;
    double offset;
    double depth;
    PointList children;
    // Boolean to check if node has been visited
    boolean visited = false;
    Box box = null;
    RouteStorage layer = null;

    public NodeInfo2(double height) {
        this.height = height;
        this.children = new PointList();
    }

    // Calculates the sum of the three spaces
    public double totalWidth() {
        // topSpace is part of the sum and height is not; spaces of 5, 7 and 3 give 15.
        return leftSpace + rightSpace + topSpace;
    }

}

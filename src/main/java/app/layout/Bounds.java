/*
 * An axis-aligned box stored as a min and max per axis. It can be built from NodeLayout, shifted,
 * grown to enclose other boxes, or replaced by a transformed copy of another box. Nothing checks
 * that min ≤ max, so width and height are non-negative only when the inputs are.
 */
package app.layout;


// The Bounds class represents the bounding box of the layout
class Bounds {
    // Four double values representing the minimum and maximum bounds in the x and y dimensions
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    Bounds(NodeLayout box) {
        // Arguments go in min-x, max-x, min-y, max-y order; a NodeLayout at (5, 2) sized 10 by 4
        // gives x 5..15 and y 2..6.
        this(box.getX(), box.getX() + box.getWidth(), box.getY(), box.getY() + box.getHeight());
    }

    // Constructor for the Bounds class with four double parameters to initialize the bounding box
    Bounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }


    // Getters for the minimum and maximum x and y values, center values, width and height
    double getMinX() {
        return minX;
    }

    double getMaxX() {
        return maxX;
    }

    double getMinY() {
        return minY;
    }

    double getMaxY() {
        return maxY;
    }

    double getCenterX() {
        return (minX + maxX) * .5;
    }

    double getCenterY() {
        return (minY + maxY) * .5;
    }

    public double getWidth() {
        return maxX - minX;
    }

    public double getHeight() {
        return maxY - minY;
    }

    // Sets these bounds to the given bounds transformed by the given transform
    void includeRotated(Transform transform, Bounds boundsRect) {
        // Only the min and the max corner are transformed, and taking the min and max per axis
        // afterwards keeps the box ordered when the transform swaps or mirrors axes. For example,
        // if the transform maps (x, y) to (-y, x), a box spanning x 0..10 and y 0..4 becomes x
        // -4..0 and y 0..10.
        Direction min = Direction.of(boundsRect.minX, boundsRect.minY).transform(transform);
        double minXp = min.get(0);
        double minYp = min.get(1);
        Direction max = Direction.of(boundsRect.maxX, boundsRect.maxY).transform(transform);
        double maxXp = max.get(0);
        double maxYp = max.get(1);

        minX = Math.min(minXp, maxXp);
        minY = Math.min(minYp, maxYp);
        maxX = Math.max(minXp, maxXp);
        maxY = Math.max(minYp, maxYp);
    }

    // Method to translate the bounding box
    void translate(double xOffset, double yOffset) {
        minX += xOffset;
        maxX += xOffset;
        minY += yOffset;
        maxY += yOffset;
    }

    // Methods to include other bounding boxes
    void include(Bounds other) {
        include(other.getMinX(), other.getMaxX(), other.getMinY(), other.getMaxY());
    }

    /**
     * The result is the smallest box that holds both; on one axis, 0..10 with 5..20 gives 0..20.
     */
    void include(double minX, double maxX, double minY, double maxY) {
        this.minX = Math.min(this.minX, minX);
        this.maxX = Math.max(this.maxX, maxX);
        this.minY = Math.min(this.minY, minY);
        this.maxY = Math.max(this.maxY, maxY);
    }

}

/*
 * Holds a movable position together with a size and a flipped flag for a rectangle. x and y have
 * setters, while width, height and flipped are set only by the constructors.
 */
package app.layout;

// Position, size and a flipped flag of a rectangle
class Box {

    private double x, y;
    private double width;
    private double height;
    private boolean flipped;

    // Constructor for Box
    Box(double x, double y, double width, double height) {
        // A box built from four values is never flipped.
        this(x, y, width, height, false);
    }

    // Constructor for Box
    Box(double x, double y, double width,
        double height, boolean flipped) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.flipped = flipped;
    }

    // Returns the width of the box
    double getWidth() {
        return width;
    }

    // Returns the height of the box
    double getHeight() {
        return height;
    }

    // Returns the x-coordinate of the box
    double getX() {
        return x;
    }

    // Sets the x-coordinate of the box
    void setX(double x) {
        // Moving the box changes only its corner; width and height stay as constructed.
        this.x = x;
    }

    // Returns the y-coordinate of the box
    double getY() {
        return y;
    }

    // Sets the y-coordinate of the box
    void setY(double y) {
        this.y = y;
    }

    // Returns true if the box is flipped
    boolean isFlipped() {
        return flipped;
    }

}

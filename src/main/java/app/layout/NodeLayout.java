package app.layout;

/**
 * The box of a node in a layout: upper-left corner and size.
 */
public interface NodeLayout {

    double getX();

    double getY();

    double getWidth();

    double getHeight();

    /** Moves the upper-left corner to (x, y). */
    void setLocation(double x, double y);

    /** Sets the size; the upper-left corner stays. */
    void setSize(double width, double height);
}

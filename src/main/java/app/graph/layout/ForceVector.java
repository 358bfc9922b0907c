package app.graph.layout;

/** A vector that a force model writes its result into. */
public interface ForceVector extends Vector3 {

    void set(double x, double y, double z);

    void setX(double x);

    void setY(double y);

    void setZ(double z);

    /** Multiplies all three coordinates by the factor. */
    void scale(double factor);

    /** Sets the vector to (0, 0, 0). */
    void clear();
}

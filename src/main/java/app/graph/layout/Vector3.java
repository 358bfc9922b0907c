package app.graph.layout;

/** A point or a force with three coordinates. */
public interface Vector3 {

    double getX();

    double getY();

    double getZ();
}

package app.layout.planar;

/**
 * Data kept per face. Unset faces give null or 0.
 */
public interface FaceMap {

    Object get(Face face);

    void set(Face face, Object value);

    int getInt(Face face);

    void setInt(Face face, int value);
}

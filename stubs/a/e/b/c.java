package a.e.b;

/**
 * Stands in for the view framework's GraphML reader of the same short name; it converts nothing.
 */
public class c implements a.f.a.b.j {

    public void a(a.f.a.b.x event) {
    }
}

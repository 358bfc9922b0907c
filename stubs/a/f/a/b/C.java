package a.f.a.b;

/**
 * Stands in for the GraphML framework's postprocessor, run on the document after a read.
 */
public interface C {

    void a(t subject);
}

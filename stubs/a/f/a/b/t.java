package a.f.a.b;

import org.w3c.dom.Element;

/**
 * Stands in for the GraphML framework's postprocessing subject: an element of the document read.
 */
public interface t {

    Element a();

    /** Whether a processor was already applied. */
    boolean a_4();

    /** Applies the processor to the element. */
    void a(Object processor);
}

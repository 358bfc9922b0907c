package graphml.serializer;

/**
 * Stands in for the output service registered under {@link a.f.a.c.n}.
 */
class b8 implements a.f.a.c.n {
}

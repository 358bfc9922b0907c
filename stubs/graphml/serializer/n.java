package graphml.serializer;

/**
 * Stands in for the service registered under {@link a.f.a.a6} on both runs.
 */
class n implements a.f.a.a6 {

    n(final UnusedMarker ignored) {
    }
}

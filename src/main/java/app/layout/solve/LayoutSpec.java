package app.layout.solve;

/**
 * What the solver places a chain with.
 */
interface LayoutSpec {

    Sizing getSizing();

    /** The time, in milliseconds, that optimize may take. */
    long getTimeLimit();
}

package app.layout.solve;

/**
 * Elements that belong together; a member may have a group of its own.
 */
interface ElementGroup {

    Iterable<ChainElement> getElements();
}

/*
 * Deferred action that, when run, removes the edge captured at construction from the lookup that
 * LayoutRestorer.getLookup returns for the owner at that moment.
 */
package app.graph.layout;

import app.reflect.Edge;

class EdgeRemovalTask implements Runnable {

    private final Edge originalEdge;
    private final LayoutRestorer owner;

    EdgeRemovalTask(LayoutRestorer owner, Edge originalEdge) {
        this.owner = owner;
        this.originalEdge = originalEdge;
    }

    public void run() {
        LayoutRestorer.getLookup(owner).removeEdge(originalEdge);
    }

}

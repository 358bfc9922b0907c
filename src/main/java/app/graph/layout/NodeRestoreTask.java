package app.graph.layout;

import app.reflect.Node2;

class NodeRestoreTask implements Runnable {

    private final Node2 originalNode;
    private final LayoutRestorer owner;

    NodeRestoreTask(LayoutRestorer owner, Node2 originalNode) {
        this.owner = owner;
        this.originalNode = originalNode;
    }

    public void run() {
        // Nodes without a copy in the lookup are skipped. Otherwise the copy is restored from the
        // original.
        Node2 copy = LayoutRestorer.getLookup(owner).findNode(originalNode);
        if (copy == null) {
            return;
        }
        owner.restore(copy, originalNode);
    }

}

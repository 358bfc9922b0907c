/*
 * Appends each node passed to visit to the given NodeList, so the list ends up in the order in
 * which visit is called.
 */
package app.layout;

import app.reflect.Node2;
import app.reflect.NodeList;
import app.routing.DepthFirstWalker;

// Collects each visited node into a NodeList
class TopologicalVisitor extends DepthFirstWalker {

    // Outer TopologicalLayouter instance and a NodeList to store visited nodes
    private final TopologicalLayouter outer;
    private final NodeList list;

    // Constructor that takes in a TopologicalLayouter instance and a NodeList
    TopologicalVisitor(TopologicalLayouter outer, NodeList list) {
        this.outer = outer;
        this.list = list;
    }

    // The visit method adds a visited node to the NodeList
    protected void visit(Node2 node, int i, int j) {
        // The two int arguments do not affect what is stored, and a node visited twice is added
        // twice.
        list.add(node);
    }

}

/*
 * Temporarily splits a node's edges between two dummy nodes and later merges them back. route
 * creates a left and a right dummy with the node's location, size and spacing values and the outer
 * strategy's left or right arrangement. It moves the edges to the down helpers onto the left dummy
 * and those to the up helpers onto the right dummy, then links the node to both dummies. finish
 * must run after route, since it uses the dummies that route creates; it moves every edge of each
 * dummy back to the node and removes the dummy.
 */
package app.layout;

import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

class RoutingPass implements Router{
     private LayoutGraph graph;
     private Node2 node;
     private Node2 leftDummy,  rightDummy;
     private final CompositeStrategy outer;

     RoutingPass(final CompositeStrategy outer, final LayoutGraph g, final Node2 n)
    {
        this.outer=outer;
        graph = g;
        node = n;
    }

    public void route(final DataMap nodeArrangement,
                      final DataMap spaceBefore, final DataMap spaceAfter)
    {
        NodeLayout box = graph.getLayout(node);

        leftDummy = graph.createNode();
        NodeLayout dummyBox = graph.getLayout(leftDummy);
        dummyBox.setLocation(box.getX(), box.getY());
        dummyBox.setSize(box.getWidth(), box.getHeight());
        nodeArrangement.set( leftDummy,CompositeStrategy.getLeftArrangement(outer));
        // Spacing values are copied from the node's entries, so each dummy keeps the node's space
        // before and after.
        spaceBefore.set(leftDummy, spaceBefore.get(node));
        spaceAfter.set(leftDummy, spaceAfter.get(node));

        rightDummy = graph.createNode();
        dummyBox = graph.getLayout(rightDummy);
        dummyBox.setLocation(box.getX(), box.getY());
        dummyBox.setSize(box.getWidth(), box.getHeight());
        nodeArrangement.set( rightDummy,CompositeStrategy.getRightArrangement(outer));
        spaceBefore.set(rightDummy, spaceBefore.get(node));
        spaceAfter.set(rightDummy, spaceAfter.get(node));

        NodeList downHelpers = outer.getDownHelpers(node, graph);
        NodeList upHelpers = outer.getUpHelpers(node, graph);

        for (NodeCursor nc = downHelpers.nodes(); nc.ok(); nc.next())
        {
            Node2 helper = nc.node();
            Edge e = node.getEdge(helper);
            graph.changeEdge(e, leftDummy, e.target());
        }
        for (NodeCursor nc = upHelpers.nodes(); nc.ok(); nc.next())
        {
            Node2 helper = nc.node();
            Edge e = node.getEdge(helper);
            graph.changeEdge(e, rightDummy, e.target());
        }

        graph.createEdge(node, leftDummy);
        graph.createEdge(node, rightDummy);
    }

    public void finish()
    {
        for (Edge e = leftDummy.getFirstEdge(); e != null; )
        {
            // The successor is read before changeEdge re-attaches e, so the walk continues along
            // the dummy's own edges.
            Edge ne = e.next();
            graph.changeEdge(e, node, e.target());
            e = ne;
        }
        graph.removeNode(leftDummy);
        for (Edge e = rightDummy.getFirstEdge(); e != null; )
        {
            Edge ne = e.next();
            graph.changeEdge(e, node, e.target());
            e = ne;
        }
        graph.removeNode(rightDummy);
    }
}

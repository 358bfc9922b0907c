package app.layout.position;

import app.geometry.Point;
import app.layout.EdgeLayout;
import app.graph.LayoutGraph;
import app.reflect.ArrayEnumerator;
import app.reflect.NodeListCell;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeMarker;
import app.reflect.Graph;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.NodeMap;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NodePositioner extends NodeLayoutBase {
    private int[] order;
    private int[] leftNeighbour;
    private int[] rightNeighbour;
    private boolean[] fixed;
    private int[] root;
    private int[] next;
    private double[][] costs;
    private double[] minCost;
    private int[] blockRoot;
    private boolean[] visited;
    private double[] shiftAmount;
    private double[] modifier;
    private double[] weight;
    private double[] penalty;

    /**
     * Runs four alignment and placement passes. Each one writes its own costs row, over the
     * original, mirrored, reversed and reversed-mirrored layering. Each mirroring and reversal is
     * undone before the next step, so centerNodes must run last.
     */
    protected void layout(NodeList[] nodes, DataProvider marker) {
        prepare(graph, nodes);
        initNodes(graph, nodes);

        // Collect edges that connect nodes on adjacent layers that do not appear in order -> need to mark them as fixed
        checkConstraints(nodes, app.util.DataMaps.createEdgeMarker(fixed), this.nodeData, order);

        // First pass
        initModifiers(graph, costs[0]);
        computeMedians(graph, nodes);
        placeBlocks(graph, costs[0], nodes);
        // Mirror horizontally
        mirrorLayers(nodes);

        // Second pass on the mirrored layers
        initModifiers(graph, costs[1]);
        computeMedians(graph, nodes);
        placeBlocks(graph, costs[1], nodes);
        // Mirror back
        mirrorLayers(nodes);
        // The pass ran on the mirrored axis, so its coordinates are negated to share the
        // orientation of costs[0].
        negate(costs[1]);

        // Reverse all edges
        reverseEdges(nodes);

        // Third pass on the reversed edges
        initModifiers(graph, costs[2]);
        computeMedians(graph, nodes);
        placeBlocks(graph, costs[2], nodes);
        // Mirror horizontally
        mirrorLayers(nodes);

        // Fourth pass on the reversed edges and mirrored layers
        initModifiers(graph, costs[3]);
        computeMedians(graph, nodes);
        placeBlocks(graph, costs[3], nodes);
        // Mirror back
        mirrorLayers(nodes);
        negate(costs[3]);

        // Restore the edge directions
        reverseEdges(nodes);

        // Center nodes
        centerNodes(graph);
    }
    /**
     * Flips every sign in place.
     */
    void negate(double[] m) {
        int ci = Settings.flag;
        for (int k = 0; k < m.length; k++) {
            m[k] = -m[k];
            if (ci != 0) break;
        }
    }
    /****
     * Mirrors the layering: reverses all layers, recomputes order and
     * neighbours of their nodes, reorders the incident edges and negates
     * the x coordinates of the edge end points.
     */
    void mirrorLayers(NodeList[] nodes) {
        int ci = Settings.flag;

        for (int l = 0; l < nodes.length; l++) {
            nodes[l].reverse();
            if (ci != 0) break;
        }

        for (int l = 0; l < nodes.length; l++) {
            int m = 0;
            Node2 prevNode = null;
            NodeCursor nodeCursor = nodes[l].nodes();
            while (nodeCursor.ok()) {
                Node2 cur = nodeCursor.node();
                int k = cur.index();
                order[k] = m++;
                if (ci != 0) break;

                // Recompute the neighbours in the layer.
                leftNeighbour[k] = (prevNode != null) ? prevNode.index() : -1;
                rightNeighbour[k] = -1;
                if (prevNode != null) {
                    rightNeighbour[prevNode.index()] = k;
                    // A gap is stored on the left node of a pair. After the reversal the former
                    // right node is on the left, so its value moves over; penalty[k] is always
                    // read before k becomes prevNode and is overwritten.
                    penalty[prevNode.index()] = penalty[k];
                }

                prevNode = cur;

                // Reorder incident edges.
                int sz1 = cur.getChildCount();
                if (sz1 > 1) {
                    Edge prev = cur.firstInEdge();
                    Edge curEdge = cur.getFirstEdge();

                    while (sz1 > 1) {
                        Edge tmp = curEdge;
                        curEdge = curEdge.next();
                        graph.moveEdge(tmp, tmp.previous(), prev, 1, 0);
                        sz1--;
                        if (ci != 0) break;
                    }
                }
                sz1 = cur.getChildCount();
                if (sz1 > 1) {
                    Edge prev = cur.lastInEdge();
                    Edge curEdge = cur.lastOutEdge();

                    while (sz1 > 1) {
                        Edge tmp = curEdge;
                        curEdge = curEdge.previous();
                        graph.moveEdge(tmp, prev, tmp.next(), 0, 1);
                        sz1--;
                        if (ci != 0) break;
                    }
                }
                nodeCursor.next();
                if (ci != 0) break;
            }
            if (ci != 0) break;
        }

        // Mirror edge end points.
        EdgeCursor graphEdges = graph.edges();
        while (graphEdges.ok()) {
            Edge curEdge = graphEdges.edge();
            Point srcPoint = graph.getSourcePoint(curEdge);

            // Edge end point x values are read as port offsets in computeMedians, so they must
            // follow the mirrored axis.
            graph.setSourcePoint(curEdge, new Point(-srcPoint.getX(), srcPoint.getY()));
            Point tgtPoint = graph.getTargetPoint(curEdge);

            graph.setTargetPoint(curEdge, new Point(-tgtPoint.getX(), tgtPoint.getY()));

            graphEdges.next();
            if (ci != 0) break;
        }
    }
    /**
     * Reverses all edges, swapping their end points, and rebuilds the node lists.
     */
    void reverseEdges(NodeList[] nodes) {
        int ci = Settings.flag;

        // Reverse edges
        EdgeCursor graphEdges = graph.edges();
        while (graphEdges.ok()) {
            Edge curEdge = graphEdges.edge();
            graph.reverseEdge(curEdge);
            // The points are swapped after reversing so that each point stays at the same node.
            Point srcPoint = graph.getSourcePoint(curEdge);
            Point tgtPoint = graph.getTargetPoint(curEdge);
            graph.setTargetPoint(curEdge, srcPoint);
            graph.setSourcePoint(curEdge, tgtPoint);
            graphEdges.next();
            if (ci != 0) break;
        }

        // Rebuild node set array.
        ArrayEnumerator enumerator = new ArrayEnumerator(nodes);
        for (int l = 0; l < nodes.length; l++) {
            nodes[l] = (NodeList) enumerator.next();
            if (ci != 0) break;
        }

        // Reorder the edges by the node order.
        PositionOrder posDirection = new PositionOrder(order, true);
        PositionOrder negDirection = new PositionOrder(order, false);
        graph.sortEdges(posDirection, negDirection);
    }
    /**
     * Allocates the working arrays and records order and neighbours of the nodes in each layer.
     *
     * @param g Graph to layout.
     * @param nodes Node lists to layout.
     */
    protected void initNodes(Graph g, NodeList[] nodes) {
        int ci = Settings.flag;
        order = new int[g.nodeCount()];
        leftNeighbour = new int[g.nodeCount()];
        rightNeighbour = new int[g.nodeCount()];
        root = new int[g.nodeCount()];
        next = new int[g.nodeCount()];
        blockRoot = new int[g.nodeCount()];
        weight = new double[g.nodeCount()];
        penalty = new double[g.nodeCount()];
        costs = new double[4][g.nodeCount()];
        minCost = new double[g.nodeCount()];
        shiftAmount = new double[g.nodeCount()];
        modifier = new double[g.nodeCount()];
        visited = new boolean[g.nodeCount()];
        // Indexed by edge index, unlike the node-indexed arrays above.
        fixed = new boolean[g.edgeCount()];

        for (int l = 0; l < nodes.length; l++) {
            int m = 0;
            Node2 prevNode = null;
            NodeCursor nodeCursor = nodes[l].nodes();
            while (nodeCursor.ok()) {
                Node2 cur = nodeCursor.node();
                int k = cur.index();
                order[k] = m++;
                if (ci != 0) break;
                leftNeighbour[k] = (prevNode != null)
                        ? prevNode.index() : -1;
                rightNeighbour[k] = -1;
                if (prevNode != null) {
                    rightNeighbour[prevNode.index()] = k;
                    // The gap to the right neighbour is stored on the left node; the last node of
                    // a layer keeps 0.
                    penalty[prevNode.index()] = spacing(prevNode);
                }
                weight[k] = graph.getNodeWidth(cur);
                prevNode = cur;
                nodeCursor.next();
                if (ci != 0) break;
            }
            if (ci != 0) break;
        }

        // Sorting by the neighbours' order makes walking from getFirstEdge with next() visit
        // neighbours left to right, which the median selection in computeMedians relies on.
        g.sortEdges(new PositionOrder(order, true),
                new PositionOrder(order, false));
    }
    /**
     * Resets the block data of a pass.
     *
     * @param g Graph to layout.
     * @param cost Coordinates computed in this pass.
     */
    protected void initModifiers(Graph g, double[] cost) {
        int ci = Settings.flag;
        NodeCursor nodeCursor = g.nodes();
            do {
                if (nodeCursor.ok() != false) {
                    Node2 cur = nodeCursor.node();
                    int k = cur.index();
                    // Each node starts as a one-node block and class. MAX_VALUE marks a node as
                    // not yet placed and a class as having no shift.
                    root[k] = k;
                    next[k] = k;
                    cost[k] = Double.MAX_VALUE;
                    blockRoot[k] = k;
                    minCost[k] = Double.MAX_VALUE;
                    visited[k] = false;
                    modifier[k] = shiftAmount[k] = 0;
                } else break;
                nodeCursor.next();
                if (ci != 0) break;
            } while (ci == 0);
    }
    /**
     * Collect edges that connect nodes on adjacent layers
     * that do not appear in order -> need to mark them as fixed
     *
     * @param nodes Node lists to layout.
     * @param fixed Marker for the fixed edges.
     * @param nodeData Node data; nodes with an entry form inner segments.
     * @param order Position of each node in its layer.
     */
    public static void checkConstraints(NodeList[] nodes, EdgeMarker fixed,
            NodeMap nodeData, int[] order) {
        int ci1 = Settings.flag;
        for (int l = 2; l < nodes.length - 1; l++) {
            int upper = -1;
            int k = 0;
            int sz = 0;

            NodeCursor nodeCursor = nodes[l].nodes();
            NodeCursor nextCursor = nodes[l].nodes();
            while (nextCursor.ok()) {
                Node2 node = nextCursor.node();
                Node2 child = null;
                boolean innerSegment = false;
                Object childData = null;

                if (node.getChildCount() == 1) {
                    child = node.getFirstEdge().target();
                    childData = nodeData.get(child);
                }
                if (childData != null && nodeData.get(node) != null) {
                    innerSegment = true;
                }
                if ((sz == nodes[l].size() - 1) || innerSegment) {
                    // Distinguish between inner segment and end of layer
                    int bound = innerSegment ? order[child.index()] : nodes[l - 1].size();
                    // Every node up to and including the current one is checked against this
                    // window before the lower bound moves on.
                    while (k <= sz) {
                        EdgeCursor graphEdges = nodeCursor.node().outEdges();
                        while (graphEdges.ok()) {
                            int last = order[graphEdges.edge().target().index()];

                            if (last < upper || last > bound) {
                                fixed.mark(graphEdges.edge(), true);
                            }
                            graphEdges.next();
                            if (ci1 != 0) break;
                        }
                        nodeCursor.next();
                        k++;
                        if (ci1 != 0) break;
                    }
                    // Update reference index value
                    upper = bound;
                }
                sz++;
                nextCursor.next();
                if (ci1 != 0) break;
            }
            if (ci1 != 0) break;
        }
    }
    public void computeMedians(LayoutGraph g, NodeList[] nodes) {
        int ci = Settings.flag;
        for (int l = 1; l < nodes.length; l++) {
            int last = -1;
            NodeListCell adjCursor = nodes[l].getHead();
            while (adjCursor != null) {
                Node2 cur = (Node2) adjCursor.current();
                int k = cur.index();
                int degree = cur.getChildCount();
                if (ci != 0) break;
                if (degree != 0) {
                    // 1-based positions of the lower and upper median edge. Degree 4 gives 2 and
                    // 3; degree 3 gives 2 and 2, so odd degrees try one edge only.
                    int lower = (int) Math.floor((double) (degree + 1) / 2);
                    int upper = (int) Math.ceil((double) (degree + 1) / 2);

                    Edge edge = cur.getFirstEdge();
                    int pos = 1;
                    while (pos < lower) {
                        pos++;
                        edge = edge.next();
                        if (ci != 0) break;
                    }
                    // Align with at most one median neighbour.
                    boolean aligned = false;
                    while (pos <= upper && !aligned) {
                        EdgeLayout layout = graph.getEdgeLayout(edge);
                        int m = edge.target().index();
                        // next[k] == k means k is still unaligned, so it joins at most one block.
                        // Fixed edges are skipped, and requiring order[m] to exceed the last
                        // aligned position keeps the alignments of one layer from crossing.
                        if (next[k] == cur.index() && !fixed[edge.index()]
                                && last < order[m]) {
                            last = order[m];
                            // Splices k into m's block: m now points on to k, k takes m's root and
                            // closes the cycle back to it, so every block is a ring through next
                            // that starts and ends at its root.
                            next[m] = cur.index();
                            root[k] = root[m];
                            next[k] = root[k];
                            aligned = true;
                            // These offsets are read during placement: a node k below m ends at
                            // cost[m] + modifier[m] - shiftAmount[k]. With 3 and -2 that puts k 5
                            // to the right of m.
                            modifier[m] = layout.getEnd().getX();
                            shiftAmount[k] = layout.getStart().getX();
                        }
                        edge = edge.next();
                        pos++;
                        if (ci != 0) break;
                    }
                }
                adjCursor = adjCursor.next();
            }
            if (ci != 0) break;
        }
    }
    /**
     * Computes the coordinates of a pass from the aligned blocks.
     *
     * @param g Graph to layout.
     * @param cost Coordinates computed in this pass.
     * @param nodes Node lists to layout.
     */
    protected void placeBlocks(LayoutGraph g, double[] cost, NodeList[] nodes) {
        int ci = Settings.flag;

        // Place the block roots.
        for (int k = nodes.length - 1; k >= 0; k--) {
            NodeListCell adjCursor = nodes[k].getHead();
            while (adjCursor != null) {
                int l = ((Node2) adjCursor.current()).index();
                if (root[l] == l && cost[l] == Double.MAX_VALUE) {
                    placeBlock(l, cost);
                }
                adjCursor = adjCursor.next();
                if (ci != 0) break;
            }
            if (ci != 0) break;
        }

        // Compute the class shifts starting at the first node of each layer.
        for (int k = 0; k < nodes.length; k++) {
            NodeCursor nodeCursor = nodes[k].nodes();
            if (nodeCursor.ok()) {
                int l2 = nodes[k].nodes().node().index();
                // A class shift is computed only from the first node of a layer, and only when
                // that node is its class sink.
                if (blockRoot[root[l2]] == l2 && !visited[l2]) {
                    visited[l2] = true;
                    computeClassShift(l2, cost);
                }
            }
            if (ci != 0) break;
        }

        NodeCursor l = g.nodes();
        while (l.ok()) {
            int l1 = l.node().index();
            double cr = minCost[blockRoot[root[l1]]];
            // MAX_VALUE means no neighbouring class limited the shift, so the class keeps its
            // coordinates.
            if (cr < Double.MAX_VALUE) {
                cost[l1] += cr;
            }
            l.next();
            if (ci != 0) break;
        }
    }
    /**
     * Block placement on an explicit stack of BlockFrame states instead of recursion. Cases fall
     * through on purpose: 0 starts a block, 1 and 2 look at the left neighbour of the current
     * node, 3 applies its distance, 4 steps to the next node, 5 places the whole block.
     */
    private void placeBlock(int rootNode, double[] cost) {
        List s;
        int ci = Settings.flag;
        int l;
        s = new ArrayList(50);
        double temp;
        int m, n;
        double s1;

        s.add(new BlockFrame(rootNode)); // Push the frame of the start block.
        while (!s.isEmpty()) {
            // Take 'top' of the stack.
            BlockFrame frame = (BlockFrame) s.get(s.size() - 1);
            l = frame.state;
            switch (l) { // Dispatch according to the state.
                case 0: // Begin
                    // Setting the root's cost away from MAX_VALUE also marks the block as in
                    // progress, so the neighbour check in case 2 never pushes it twice.
                    cost[frame.start] = 0;
                    frame.shift = 0;
                    frame.first = true;
                    frame.cursor = frame.start;
                    frame.state = 1;
                    if (ci != 0) break;

                case 1:
                    if (frame.cursor != frame.start) {
                        frame.shift -= shiftAmount[frame.cursor];
                    }
                    // Only a node with order above 0 has a left neighbour that constrains the
                    // block.
                    if (order[frame.cursor] > 0) {
                        frame.state = 2;
                        if (ci != 0) break;
                    } else {
                        frame.state = 4;
                        break;
                    }

                case 2:
                    // Get left neighbour node.
                    frame.parentNode = leftNeighbour[frame.cursor];
                    frame.parentRoot = root[frame.parentNode];
                    // Check if left neighbour node has been calculated.
                    if (cost[frame.parentRoot] == Double.MAX_VALUE) {
                        // Recurse
                        s.add(new BlockFrame(frame.parentRoot));
                        frame.state = 3;
                        break;
                    }
                    frame.state = 3;

                case 3:
                    {
                        // Acquire root indexes.
                        int rr = frame.parentRoot;
                        int r1 = frame.start;
                        int lr = frame.parentNode;
                        // A root that is still its own class sink joins the class of its left
                        // neighbour.
                        if (blockRoot[r1] == r1) {
                            // Join the class of the left neighbour.
                            blockRoot[r1] = blockRoot[rr];
                        }
                        // Same class?
                        if (blockRoot[r1] == blockRoot[rr]) {
                            // Calculate distance.
                            temp = cost[lr]
                                    + 0.5 * (weight[lr] + weight[frame.cursor])
                                    + penalty[lr] - frame.shift;
                            // First or the next block?
                            if (frame.first) {
                                cost[r1] = temp;
                                frame.first = false;
                                if (ci != 0) {
                                    cost[r1] = Math.max(cost[r1], temp);
                                }
                            } else {
                                // The root must satisfy every left neighbour of the block, so the
                                // largest demand wins.
                                cost[r1] = Math.max(cost[r1], temp);
                            }
                        }
                        frame.state = 4;
                    }
                case 4:
                    // Move on to the next node of the block.
                    frame.shift += modifier[frame.cursor];
                    frame.cursor = next[frame.cursor];
                    if (frame.cursor != frame.start) {
                        frame.state = 1;
                        break;
                    }
                    frame.state = 5;

                case 5:
                    {
                        // Place all nodes of the block relative to its root.
                        m = frame.start;
                        n = frame.start;
                        s1 = 0;
                        do {
                            if (n != m) {
                                s1 -= shiftAmount[n];
                            }
                            cost[n] = cost[m] + s1;
                            s1 += modifier[n];
                            n = next[n];
                        } while (n != m);
                        frame.state = -1;
                        s.remove(s.size() - 1);
                        break;
                    }
                default:
                    s.remove(s.size() - 1);
            }
            if (ci != 0) break;
        }
    }
    private void computeClassShift(int rootNode, double[] cost) {
        int ci = Settings.flag;
        ArrayList s = new ArrayList();
        s.add(new NodeFrame(rootNode));

        while (s.size() > 0) {
            NodeFrame frame = (NodeFrame) s.get(s.size() - 1);
            int nd0 = frame.node;
            int r = frame.anchor;
            frame.node = next[nd0];
            // The frame is dropped once next wraps back to its anchor, but the last node nd0 is
            // still processed.
            if (frame.node == r) {
                s.remove(s.size() - 1);
            }
            int nd = rightNeighbour[nd0];
            if (nd < 0) {
                continue;
            }
            int nr2 = blockRoot[root[nd]];
            // A right neighbour in another class only limits how far this class may shift; one in
            // the same class has its block visited instead.
            if (nr2 != blockRoot[r]) {
                // Neighbour belongs to another class: update minimum costs
                double rm = cost[nd]
                        - cost[nd0] - penalty[nd0] - 0.5 * (weight[nd0] + weight[nd]);
                // If the neighbour class already has a shift, it is added, so shifts chain from
                // class to class.
                rm = (minCost[nr2] == Double.MAX_VALUE) ? rm : minCost[nr2] + rm;
                minCost[blockRoot[r]] = Math.min(minCost[blockRoot[r]], rm);
                if (ci == 0) {
                    continue;
                }
            }

            // Visit the block of the neighbour only once.
            int nxt = root[nd];
            if (visited[nxt]) {
                continue;
            }
            visited[nxt] = true;
            s.add(new NodeFrame(nxt));
            if (ci != 0) {
                break;
            }
        }
    }
    /**
     * Sets each node to the average of the two middle values of its four
     * pass coordinates, each taken relative to the mean of its pass.
     *
     * @param g Graph to layout.
     */
    protected void centerNodes(LayoutGraph g) {
        int ci = Settings.flag;
        double[] cost = new double[4];
        double[] midCost = new double[4];
        NodeCursor nodeCursor = g.nodes();
        while (nodeCursor.ok()) {
            int l = nodeCursor.node().index();
            midCost[0] += costs[0][l];
            midCost[1] += costs[1][l];
            midCost[2] += costs[2][l];
            midCost[3] += costs[3][l];
            nodeCursor.next();
            if (ci != 0) break;
        }
        // With no nodes these means become NaN, but the next loop then reads none of them.
        midCost[0] /= g.nodeCount();
        midCost[1] /= g.nodeCount();
        midCost[2] /= g.nodeCount();
        midCost[3] /= g.nodeCount();

        nodeCursor = g.nodes();
        while (nodeCursor.ok()) {
            Node2 cur = nodeCursor.node();
            int l = cur.index();
            Point pos = g.getCenter(cur);

            cost[0] = costs[0][l] - midCost[0];
            cost[1] = costs[1][l] - midCost[1];
            cost[2] = costs[2][l] - midCost[2];
            cost[3] = costs[3][l] - midCost[3];

            // The middle two of the four sorted values are averaged. For -4, 1, 3 and 10 the node
            // gets 2.
            Arrays.sort(cost);
            double s1 = (cost[1] + cost[2]) / 2;

            g.setCenter(cur, new Point(s1, pos.getY()));

            nodeCursor.next();
            if (ci != 0) break;
        }
    }
    /**
     * Releases the working arrays.
     */
    protected void reset() {
        super.reset();
        order = null;
        leftNeighbour = null;
        weight = null;
        penalty = null;
        rightNeighbour = null;
        fixed = null;
        root = null;
        next = null;
        costs = null;
        minCost = null;
        blockRoot = null;
        visited = null;
        modifier = null;
        shiftAmount = null;
    }
}

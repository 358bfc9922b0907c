package app.layout.solve;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeMap;
import app.routing.Deadline;
import app.table.HashStamp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Places the elements of a chain, keeping neighbouring elements apart and
 * respecting the range each element is allowed to take.
 *
 * optimize() looks for a better ordering of the chain by trying the moves
 * each solution proposes. refine() then fixes a position for one element
 * after another, narrowing the ranges of the remaining ones.
 * adjustPositions() shifts directed elements towards their neighbours.
 */
class LayoutSolver {
    private final Chain chain;
    private final boolean reversed;
    private final PositionLimit limit;
    private static final double EPSILON = 1e-6;
    private static final double DEFAULT_WEIGHT = 2.5;
    private boolean enabled = true;

    private Graph network;
    private NodeMap indexMap;
    private Node2[] nodes;
    private LayoutSpec spec;
    private double[] weights;
    private final Ordering adjacency;
    private final Deadline clock;
    private static final long KEY_SEED = HashStamp.join(
        -9169674051198763235L, 9053668190152270544L, null).mix(146224508610083L);

    LayoutSolver(Chain chainRef, LayoutSpec specRef) {
        this.chain = chainRef;
        this.spec = specRef;
        this.reversed = chainRef.isReversed();
        this.limit = specRef.getSizing().getLimit();
        this.adjacency = new Ordering(this);
        // The clock starts here, so its time limit counts from construction.
        this.clock = Deadline.start(specRef.getTimeLimit());
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /*
     * Evaluates the current chain ordering, then tries the moves proposed
     * by the solution. The first move giving a better solution is kept and
     * the search starts over, until no move helps or the time is up.
     */
    public Solution optimize() {
        List<ChainElement> board = chain.getElements();
        Solution best = selectSolution(false);

        boolean improved = true;
        // This timeout starts on each call, separate from clock, which runs from construction.
        Deadline timeout = Deadline.start(spec.getTimeLimit());
        search: while (best.isImprovable() && improved && !timeout.isExpired()) {
            improved = false;
            List<Move> moves = best.moves;
            Move move = moves.get(0);
            int next = 1;
            // Skips moves that are not usable; move ends null when none is left.
            while (move != null && !move.isUsable()) {
                move = next < moves.size() ? moves.get(next++) : null;
            }
            while (move != null) {
                int a = 0;
                int b = 0;

                if (move.altTo < 0) {
                    a = move.from;
                    b = move.to;
                } else if (move.altFrom < move.altTo) {
                    a = move.altFrom;
                    b = move.altTo;
                }

                // Moves the element at a to index b. The line after a rejected try moves it back,
                // restoring the exact previous ordering. When neither branch above applies, a and
                // b stay 0 and the try changes nothing.
                board.add(b, board.remove(a));
                Solution candidate = selectSolution(false);

                if (candidate.isBetterThan(best)) {
                    best = candidate;
                    improved = true;
                    // The first improving move is kept, and the search restarts from the moves of
                    // the new best solution.
                    continue search;
                }

                board.add(a, board.remove(b));
                move = next < moves.size() ? moves.get(next++) : null;
                while (move != null && !move.isUsable()) {
                    move = next < moves.size() ? moves.get(next++) : null;
                }
            }
        }

        return best;
    }

    /* Builds solutions under looser and looser conditions and picks one of them */
    private Solution selectSolution(boolean refining) {
        // The graph and weights are rebuilt on every call because the chain order may have changed
        // since the last one.
        initGraph();
        initWeights();

        // Conditions loosen in this order: strict, weak, weak and reversible, then weak and
        // reversible with the limit. A strict solution that proposes any move is returned at once.
        Solution a = buildSolution(null, false, false);
        if (a.moves.size() != 0) {
            return a;
        }
        Solution b = buildSolution(null, false, true);
        if (b.hasUnresolved()) {
            // When refining, the solution one step stricter than the first complete one is
            // returned instead.
            if (refining) {
                return a;
            }
            return b;
        }
        Solution c = buildSolution(null, true, true);
        // Without a limit, the reversible weak solution is the last one tried, complete or not.
        if (limit == null || c.hasUnresolved()) {
            if (refining && c.hasUnresolved()) {
                return b;
            }
            return c;
        }
        Solution limitSoln1 = buildSolution(limit, true, true);
        if (refining && limitSoln1.hasUnresolved()) {
            return c;
        }
        return limitSoln1;
    }

    /*
     * Evaluates every node of the current chain ordering under the given
     * conditions, and collects the moves that may give a better ordering.
     */
    private Solution buildSolution(PositionLimit limit,
            boolean reversible, boolean weak) {
        boolean pruned = false;
        int violations = 0;

        NodeState[] nodes = new NodeState[chain.size()];
        ArrayList<Move> moves =
            new ArrayList<Move>();
        double[] positions = new double[chain.size()];
        boolean[] accepted = new boolean[chain.size()];

        // Nodes must be evaluated in chain order, since each evaluation reads the positions
        // already written for earlier nodes.
        for (int x = 0; x < chain.size(); x++) {
            clock.isExpired();

            NodeState s = evaluateNode(
                x,
                positions,
                limit,
                reversible,
                weak,
                adjacency
            );

            positions[x] = s.getPosition();
            // Recorded so that totalCost can widen a move range back to the nearest node placed at
            // its own range start.
            accepted[x] = s.isAtStart();

            /* Sum up the node scores */
            violations += s.getScore();
            if (s.isOverflowing()) {
                pruned = true;
            }

            if (isCandidate(s, limit, reversible, weak)) {
                moves.add(
                    findMove(
                        x,
                        positions,
                        accepted,
                        limit,
                        reversible,
                        weak,
                        s.getScore()
                    )
                );
            }

            nodes[x] = s;
        }

        // The type codes are 0 strict, 1 weak only, 2 weak and reversible with a limit, and 3 weak
        // and reversible without one.
        int type = 0;
        if (weak) {
            if (!reversible) {
                type = 1;
            }
            else if (limit != null) {
                type = 2;
            }
            else {
                type = 3;
            }
        }

        return new Solution(
            nodes,
            type,
            violations,
            pruned,
            moves
        );
    }

    /*
     * Returns true if moves should be looked for on the node
     * in the given state.
     */
    private boolean isCandidate(NodeState s, PositionLimit limit,
            boolean reversible, boolean weak) {
        // Overflowing nodes always qualify, ahead of every exclusion below.
        if (s.isOverflowing()) {
            return true;
        }

        if (s.isSnapped()) {
            return false;
        }

        if (s.isSpaced() &&
                (limit == null || s.isPinned())) {
            return false;
        }

        if (s.needsReversible() && !reversible) {
            return false;
        }

        if (s.needsWeak() && !weak) {
            return false;
        }

        return true;
    }

    /*
     * Looks for a place before the target to move the target to, and for a
     * place after the lower index to move that element to, such that the
     * moved ordering scores higher than the current one. -1 marks a move
     * that was not found.
     */
    private Move findMove(int target,
            double[] positions, boolean[] accepted,
            PositionLimit limit, boolean reversible, boolean weak,
            int prevViolations) {
        Interval targetDomain = chain.
            get(target).getRange();
        // start is the first earlier node already at or past the target's range max, or the target
        // itself if there is none.
        int start = target;
        for (int i = 0; i < target; i++) {
            if (positions[i] >= targetDomain.getMax()) {
                start = i;
                break;
            }
        }

        int lower = 0;
        int upper = start;
        // Scans downward for the first place where moving the target scores above its current
        // score. If none is found, both upper and lower end at 0.
        for (; upper >= 1; upper--) {
            NodeState alt = evaluateNode(
                upper,
                positions,
                limit,
                reversible,
                weak,
                new MovedOrdering(this, target, upper)
            );

            int altViolations = alt.getScore();
            if (altViolations > prevViolations) {
                lower = upper;
                // If the target would not rest at its range start there, lower goes back to the
                // nearest accepted node, or to 0.
                if (!alt.isAtStart()) {
                    for (int j = upper - 1; j >= 0; j--) {
                        lower = j;
                        if (accepted[j]) {
                            break;
                        }
                    }
                }
                break;
            }
        }

        int earlier = -1;
        // earlier is the first place in lower..upper where moving the target there raises the
        // summed score from that place up to the target.
        for (int i = lower; i <= upper; i++) {
            clock.isExpired();

            int moved = totalCost(
                positions,
                i,
                target,
                limit,
                reversible,
                weak,
                new MovedOrdering(this, target, i)
            );
            int current = totalCost(
                positions,
                i,
                target,
                limit,
                reversible,
                weak,
                adjacency
            );
            if (moved > current) {
                earlier = i;
                break;
            }
        }

        int base = totalCost(
            positions,
            lower,
            target,
            limit,
            reversible,
            weak,
            adjacency
        );
        int later = -1;
        // later is the first place after lower where moving the element at lower raises the summed
        // score from lower up to the target.
        for (int i = lower + 1; i <= target; i++) {
            int moved = totalCost(
                positions,
                lower,
                target,
                limit,
                reversible,
                weak,
                new MovedOrdering(this, lower, i)
            );
            if (moved > base) {
                later = i;
                break;
            }
        }

        return new Move(
            target,
            earlier,
            lower,
            later
        );
    }

    /*
     * Returns the summed scores of the nodes from altStart to altEnd inclusive
     * under the given ordering, keeping the positions before altStart.
     */
    private int totalCost(double[] start,
            int altStart, int altEnd, PositionLimit limit,
            boolean reversible, boolean weak, Ordering adjacency) {
        // Positions from altStart on are recomputed in order, each from those before it; only the
        // earlier ones are taken from start.
        double[] positions = new double[start.length];
        for (int i = 0; i < altStart; i++) {
            positions[i] = start[i];
        }

        int total = 0;
        for (int i = altStart; i <= altEnd; i++) {
            NodeState alt = evaluateNode(
                i,
                positions,
                limit,
                reversible,
                weak,
                adjacency
            );
            positions[i] = alt.getPosition();
            total += alt.getScore();
        }

        return total;
    }

    /*
     * Places the node at the given position of the ordering after the nodes
     * before it, returning the resulting state of that node.
     */
    private NodeState evaluateNode(
            int i, double[] positions,
            PositionLimit limit,
            boolean reversible, boolean weak, Ordering adjacency) {
        /* Acquire the test node and data */
        int target = adjacency.elementAt(i);
        ChainElement x = chain.get(target);
        boolean pinned = isPinned(x);
        // The node's own spacing is its weight when reversible, 2.5 when only weak, and zero
        // otherwise.
        double ownSpacing = reversible ? weights[target] :
            weak ? DEFAULT_WEIGHT : 0.0;

        /* The node's range and the position of the previous node */
        double rangeMin = x.getRange().getMin();
        double rangeMax = x.getRange().getMax();
        double prevPosition = i > 0 ?
            positions[i - 1] : -Double.MAX_VALUE;
        // The previous node already lies past this node's range max. A pinned node within EPSILON
        // of its max is held at the max; otherwise the node takes the previous position and gets
        // 0x20. For the first node prevPosition is -Double.MAX_VALUE, so this never triggers there.
        if (prevPosition > rangeMax) {
            if (!pinned ||
                    prevPosition >= rangeMax + EPSILON) {
                return new NodeState(prevPosition, (byte)(
                    0x20 | (pinned ? 1 : 0)
                ), false);
            } else {
                return new NodeState(rangeMax, (byte)(
                    2 | (pinned ? 1 : 0)
                ), false);
            }
        }

        // Bit 1 marks a pinned node, and bit 2 is set on every result past the overflow check.
        // Later stages add 0x4 for predecessor spacing, 0x8 for weighted spacing and 0x10 for a
        // position snapped to the limit.
        byte initFlags = (byte)(
            2 | (pinned ? 1 : 0)
        );
        // Without weak conditions only the order against the previous node counts, and no spacing
        // is kept.
        if (!weak) {
            if (rangeMin > prevPosition) {
                return new NodeState(rangeMin, initFlags, true);
            } else {
                return new NodeState(prevPosition, initFlags, false);
            }
        }

        double unspaced = Math.max(prevPosition, rangeMin);

        /*
         * Find the latest predecessor position and the latest position
         * it allows including the spacing.
         */
        double maxC = -Double.MAX_VALUE;
        // maxD ends as the latest predecessor position plus the larger of both spacings. For
        // example, a predecessor at 4 with spacings 1 and 3 gives 7.
        double maxD = -Double.MAX_VALUE;

        List<Integer> innerConstraints = adjacency.
            predecessors(i);
        if (!innerConstraints.isEmpty()) {
            for (int triple : innerConstraints) {
                double nextC = positions[adjacency.positionOf(
                    triple
                )];
                if (nextC > maxC) {
                    maxC = nextC;
                }

                double dD = nextC + Math.max(
                    reversible ? weights[triple] :
                    (weak ? DEFAULT_WEIGHT : 0.0),
                    ownSpacing
                );
                if (dD > maxD) {
                    maxD = dD;
                }
            }
        } maxC = Math.max(prevPosition, maxC + DEFAULT_WEIGHT);

        // Without predecessors maxC is -Double.MAX_VALUE, and adding 2.5 does not change it at
        // that magnitude, so the max above picks prevPosition. If even the default spacing cannot
        // fit below the range max, the node falls back to unspaced without the 0x4 bit.
        if (maxC > rangeMax) {
            return new NodeState(unspaced, initFlags, false);
        }

        byte leftFlags = (byte)(
            initFlags | 0x4
        );
        if (!reversible) {
            if (rangeMin > maxC) {
                return new NodeState(rangeMin, leftFlags, true);
            } else {
                return new NodeState(maxC, leftFlags, false);
            }
        }

        double defaultSpaced = Math.max(maxC, unspaced);
        double maxBridge = Math.max(prevPosition, maxD);
        boolean costAdvance = rangeMin > maxBridge;

        if (maxBridge > rangeMax) {
            return new NodeState(defaultSpaced, leftFlags, false);
        }

        byte rightFlags = (byte)(
            leftFlags | 0x8
        );
        /* Snap unpinned nodes to the limit, if one is given */
        if (limit != null && !pinned) {
            // The snap searches upward from the higher of both lower bounds. If the snapped value
            // passes the range max, the unsnapped base is kept without 0x10.
            double base = Math.max(maxBridge, defaultSpaced);
            double v = limit.snap(base, new Interval(
                base, Double.MAX_VALUE
            ), reversed);
            if (v > rangeMax) {
                return new NodeState(base, rightFlags, costAdvance);
            }
            return new NodeState(v, (byte)(
                rightFlags | 0x10
            ), costAdvance);
        }

        if (costAdvance) {
            return new NodeState(rangeMin, rightFlags, true);
        } else {
            return new NodeState(maxBridge, rightFlags, false);
        }
    }

    /*
     * Builds a graph with one node per chain element and an edge between
     * every two elements whose bounds lie closer than the default weight,
     * unless both of them are fixed.
     */
    private void initGraph() {
        network = new Graph();
        indexMap = network.createNodeMap();
        network.setAttribute("index", indexMap);
        nodes = new Node2[chain.size()];
        for (int i = 0; i < chain.size(); i++) {
            Node2 node = network.createNode();
            nodes[i] = node;
            indexMap.setInt(node, i);
        }

        Interval[] bounds = new Interval[chain.size()];
        for (int i = 0; i < chain.size(); i++) {
            ChainElement element = chain.get(i);
            Interval b = element.getBounds();
            bounds[i] = b;
            Node2 node = nodes[i];
            for (int j = 0; j < i; j++) {
                // Edges always run from the lower to the higher index, and two fixed elements
                // never get one. The loop is quadratic in the chain size.
                if (b.distanceTo(bounds[j]) < DEFAULT_WEIGHT
                        && (!element.isFixed() || !chain.get(j).isFixed())) {
                    network.createEdge(nodes[j], node);
                }
            }
        }
    }

    /*
     * Fixes a position for every node, one after another, and narrows
     * the ranges of the remaining nodes after each one.
     */
    public void refine() {
        Solution solution = selectSolution(true);

        clock.isExpired();

        double[] minimal = extractPositions(solution);

        double[] maximal = computeLatest(solution);

        double[] strain = new double[
            chain.size()
        ];
        for (int i = 0; i < chain.size(); i++) {
            double delta = maximal[i] - minimal[i];
            // If the latest position is below the earliest by less than EPSILON, it collapses to
            // the earliest. A larger gap discards both, and the node falls back to its whole
            // range.
            if (delta < 0) {
                if (-delta < EPSILON) {
                    maximal[i] = minimal[i];
                    delta = 0;
                } else {
                    Interval domain = chain.
                        get(i).getRange();
                    minimal[i] = domain.getMin();
                    maximal[i] = domain.getMax();
                    delta = maximal[i] - minimal[i];
                }
            }
            strain[i] = Math.max(0.0, delta);
        }

        clock.isExpired();

        /* Take the nodes in the order given by their strain */
        HeapEntry[] entries = new HeapEntry[
            chain.size()
        ];
        NodeQueue sorted =
            buildQueue(strain, entries);
        // Each node is fixed exactly once. entries[target] is cleared so later updates skip entries
        // already removed.
        while (!sorted.isEmpty()) {
            HeapEntry hit =
                sorted.peek();
            sorted.remove(hit);

            int target =
                (Integer) hit.getKey();
            entries[target] = null;

            double graphTarget = estimateTarget(
                target,
                minimal,
                maximal,
                strain
            );

            ChainElement x = chain.get(target);
            double finalTarget = computeTarget(
                target,
                graphTarget,
                minimal,
                maximal,
                solution
            );

            /* Fall back to the center of the range if the target is outside it */
            Interval limitRange = x.getRange();
            // A target off the range by more than EPSILON is replaced by the range center.
            if (limitRange.getMin() > finalTarget + EPSILON
                    || limitRange.getMax() + EPSILON < finalTarget) {
                finalTarget = limitRange.getCenter();
            }

            chain.setPosition(x, finalTarget);
            maximal[target] = finalTarget;
            minimal[target] = finalTarget;
            // Zero strain makes this node an anchor for estimateTarget on the nodes fixed
            // later.
            strain[target] = 0.0;

            /*
             * Recompute the latest positions of the nodes before the target,
             * and update those that got lower.
             */
            double[] latest = new double[
                chain.size()
            ];
            for (int i = 0; i < latest.length; i++) {
                latest[i] = maximal[i];
            }
            // Only lowered values are applied, so latest positions never grow. strain is written
            // before update so the queue, built over the strain array, sees the new value.
            if (target > 0) {
                propagateLatest(
                    latest,
                    target - 1,
                    solution
                );
                for (int i = 0; i < target; i++) {
                    if (latest[i] < maximal[i]) {
                        maximal[i] = latest[i];
                        strain[i] = (
                            maximal[i] - minimal[i]
                        );
                        if (entries[i] != null) {
                            sorted.update(
                                entries[i],
                                (new Integer(i))
                            );
                        }
                    }
                }
            }

            /*
             * Recompute the earliest positions of the nodes after the target,
             * and update those that got higher.
             */
            double[] earliest = new double[
                chain.size()
            ];
            for (int i = 0; i < earliest.length; i++) {
                earliest[i] = minimal[i];
            }
            // The last node has nothing after it, so the forward pass is skipped.
            if (target >= chain.size() - 1) {
                continue;
            }

            propagateEarliest(
                earliest,
                target + 1,
                solution
            );
            for (int i = target + 1; i < chain.size(); i++) {
                if (earliest[i] > minimal[i]) {
                    minimal[i] = earliest[i];
                    strain[i] = maximal[i] - minimal[i];
                    if (entries[i] != null) {
                        sorted.update(
                            entries[i],
                            (new Integer(i))
                        );
                    }
                }
            }
        }
    }

    /* Caches the weight of every chain element */
    private void initWeights() {
        weights = new double[
            chain.size()
        ];
        for (int i = 0; i < chain.size(); i++) {
            weights[i] = chain.get(i).getWeight();
        }
    }

    /* Returns true if this element is pinned to its current position */
    private static boolean isPinned(ChainElement e) {
        return e.isFixed() || e.isLocked();
    }

    /* Returns the position of every node in the given solution */
    private double[] extractPositions(Solution s) {
        double[] minimal = new double[
            chain.size()
        ];
        for (int i = 0; i < chain.size(); i++) {
            minimal[i] = s.states[i].getPosition();
        }
        return minimal;
    }

    /* Returns the latest position each node can take, given the solution */
    private double[] computeLatest(Solution origin) {
        double[] maximal = new double[
            chain.size()
        ];

        propagateLatest(
            maximal,
            maximal.length - 1,
            origin
        );

        return maximal;
    }

    /* Computes the latest positions from targetP down to the first node */
    private void propagateLatest(double[] store, int targetP, Solution s) {
        for (int i = targetP; i >= 0; i--) {
            NodeState istate = s.states[i];
            // Pinned nodes take their range max regardless of their neighbours.
            if (istate.isPinned()) {
                store[i] = (
                    chain.get(i).getRange().getMax()
                ); continue;
            }

            double d = Double.MAX_VALUE;
            // A node is never later than the next node's latest position. The last node starts
            // from Double.MAX_VALUE and is bounded only by its range.
            if (i < chain.size() - 1) {
                d = backwardBound(
                    i,
                    store[i + 1],
                    store,
                    s
                );
            }

            double e = Math.min(d, chain.get(i).getRange().getMax());
            // Snapped nodes snap downward, never past e.
            if (istate.isSnapped()) {
                e = limit.snap(e, new Interval(
                    -Double.MAX_VALUE, e
                ), reversed);
            }

            store[i] = (e);
        }
    }

    /* Computes the earliest positions from targetP up to the last node */
    private void propagateEarliest(double[] store,
            int targetP, Solution s) {
        for (int i = targetP; i < chain.size(); i++) {
            NodeState istate = s.states[i];
            if (istate.isPinned()) {
                store[i] = (
                    chain.get(i).getRange().getMin()
                ); continue;
            }

            double d = -Double.MAX_VALUE;
            if (i > 0) {
                d = forwardBound(
                    i,
                    store[i - 1],
                    store,
                    s
                );
            }

            // A node is never before the previous node's earliest position, and snapped nodes snap
            // upward.
            double e = Math.max(d, chain.get(i).getRange().getMin());
            if (istate.isSnapped()) {
                e = limit.snap(e, new Interval(
                    e, Double.MAX_VALUE
                ), reversed);
            }

            store[i] = (e);
        }
    }

    /* Raises d so that the node keeps its spacing to all of its predecessors */
    private double forwardBound(int i, double d,
            double[] store, Solution s) {
        NodeState istate = s.states[i];
        if (!istate.isSpaced()) {
            return d;
        }
        // The spacing is the larger of both weights. With a predecessor at 4 and weights 1 and 3,
        // d rises to at least 7.
        for (Integer adj : adjacency.predecessors(i)) {
            d = (Math.max(
                d,
                store[adj] + Math.max(
                    weights[i],
                    weights[adj]
                )
            ));
        }
        return d;
    }

    /* Lowers d so that the node keeps its spacing to all of its spaced successors */
    private double backwardBound(
            int i, double d, double[] store, Solution s) {
        // Only spaced successors count. A successor at 10 with weights 1 and 3 caps d at 7.
        for (Integer adj : adjacency.successors(i)) {
            NodeState istate = s.states[adj];
            if (!istate.isSpaced()) {
                continue;
            }
            d = (Math.min(
                d,
                store[adj] - Math.max(
                    weights[i],
                    weights[adj]
                )
            ));
        }
        return d;
    }

    /*
     * Returns a queue of all chain indices, ordered by the given values.
     */
    private NodeQueue
            buildQueue(double[] source, HeapEntry[] entries) {
        NodeQueue targets = new NodeQueue(
            chain.size(),
            new StrainComparator(this, source)
        );
        for (int i = 0; i < chain.size(); i++) {
            // Each entry handle is stored by index so refine can update or skip it later.
            entries[i] = targets.insert(
                new Integer(i),
                chain.get(i)
            );
        }
        return targets;
    }

    /*
     * Estimates a position for the node between the nearest nodes with
     * no strain on either side, by how many graph levels lie before it.
     */
    private double estimateTarget(int node,
            double[] minimal, double[] maximal, double[] strain) {
        double a = minimal[node];
        int a2 = node;
        int i = node - 1;
        // Walks left to the nearest node with strain at most EPSILON and anchors on its earliest
        // position. If every earlier node has slack, i ends at -1 and the anchor is minimal[0].
        for (; i >= 0; i--) {
            a = minimal[i];
            a2 = i;
            if (!(strain[i] > EPSILON)) {
                break;
            }
        }
        boolean pureInsert = i == -1;

        double b = maximal[node];
        int b2 = node;
        int j = node + 1;
        // Does the same walk to the right, anchoring on the latest position. j reaching
        // chain.size() marks an open right end.
        for (; j < chain.size(); j++) {
            b = maximal[j];
            b2 = j;
            if (!(strain[j] > EPSILON)) {
                break;
            }
        }
        boolean pureAppend = j == chain.size();

        int[] levels = new int[
            chain.size()
        ];
        // Gives each node its longest-path level over the window a2..b2, made non-decreasing by
        // index. Edges always run from a lower to a higher chain index, so levels[l] is final
        // before node k reads it. Sources before a2 are ignored.
        for (int k = a2; k <= b2; k++) {
            EdgeCursor adjacencies =
                nodes[k].inEdges();
            while (adjacencies.ok())
            {
                int l = indexMap.getInt(
                    adjacencies.edge().source()
                );
                if (l >= a2) {
                    levels[k] = (
                        Math.max(
                            levels[k],
                            levels[l] + 1
                        )
                    );
                }

                adjacencies.next();
            }

            if (k > 0) {
                levels[k] = (
                    Math.max(
                        levels[k],
                        levels[k - 1]
                    )
                );
            }
        }

        double gap = 0.0;
        double stateGaps = levels[b2];
        gap += levels[node];
        // At an open end, where no anchor was found, half a level is added. This keeps a node at
        // the edge off the outermost bound. On the left end both the numerator and the denominator
        // grow; on the right end only the denominator does.
        if (enabled) {
            if (pureInsert) {
                stateGaps += 0.5;
                gap += 0.5;
            }
            if (pureAppend) {
                stateGaps += 0.5;
            }
        }

        if (stateGaps == 0) {
            return a + (b - a) / 2.0;
        } else {
            // Interpolates by graph level between the two anchors. With a = 0, b = 10,
            // levels[node] = 1, levels[b2] = 3 and both ends open, gap is 1.5 and stateGaps is
            // 4, which gives 3.75.
            return a + (b - a) / stateGaps *
                gap;
        }
    }

    /* Returns the point at which the given node should rest */
    private double computeTarget(int node,
            double a, double[] minimal, double[] maximal, Solution s) {
        NodeState istate = s.states[node];
        Interval domain = new Interval(
            minimal[node],
            maximal[node]
        );
        // Snapped nodes snap the estimate within the earliest..latest window and skip the spacing
        // checks.
        if (istate.isSnapped()) {
            return limit.snap(a, domain, reversed);
        }

        double center = domain.clamp(a);

        // forwardBound can only raise center and backwardBound can only lower it. So centerD >= c
        // holds only when neither moves it, and the domain then shrinks to that single point.
        double c = forwardBound(
            node,
            center,
            minimal,
            s
        );
        double centerD = backwardBound(
            node,
            center,
            maximal,
            s
        );
        if (centerD >= c) {
            domain = new Interval(c, centerD);
            center = domain.clamp(center);
        }

        if (limit != null && !istate.isPinned()) {
            int closest =
                limit.findSlot(domain, reversed, 2);
            if (closest >= 0) {
                return limit.snapToSlot(
                    center,
                    domain,
                    reversed,
                    closest
                );
            }
        }

        return center;
    }

    /*
     * Moves directed elements of the chain towards their neighbours:
     * elements with direction 1 to the right, elements with direction -1
     * to the left.
     */
    public static void adjustPositions(
            Chain chain, LayoutSpec spec) {
        boolean reversed = chain.isReversed();
        Sizing size = spec.getSizing();
        PositionLimit limit =
            size.getLimit();
        double nodeGap = 0.0;

        // Right-moving elements are handled from the last one back, so those to their right
        // already have their final positions.
        for (int i = chain.size() - 1; i >= 0; i--) {
            ChainElement hit = chain.get(i);
            if (hit.getDirection() != 1) {
                continue;
            }

            double discoveredP = hit.getRange().getMax();

            nodeGap = nodeSize(hit, spec);

            for (
                int j = i + 1;
                j < chain.size();
                j++
            ) {
                ChainElement hit2 = chain.get(j);
                double nextGap = Math.max(
                    nodeGap,
                    nodeSize(hit2, spec)
                );

                // Any neighbour whose bounds lie closer than the larger node size caps the move.
                // The cap is its position minus that size.
                if (hit.getBounds()
                    .distanceTo(hit2.getBounds()) < nextGap) {
                    discoveredP = Math.min(
                        discoveredP,
                        chain.getPosition(hit2) - nextGap
                    );
                }
            }

            double pos = chain.getPosition(hit);
            // With a limit, an unpinned element snaps within its current position..bound and stays
            // put if no snap fits. Otherwise the bound is taken as is.
            if (limit != null && !isPinned(hit)) {
                if (limit.canSnap(new Interval(
                        pos, discoveredP
                ), reversed)) {
                    pos = limit.snap(
                        discoveredP,
                        new Interval(pos, discoveredP),
                        reversed
                    );
                }
            } else {
                pos = discoveredP;
            }

            // Positions only grow in this pass and only shrink in the next.
            if (pos > chain.getPosition(hit)) {
                chain.setPosition(hit, pos);
            }
        }

        // Left-moving elements run from the first one on, so those to their left are already
        // final.
        for (int i = 0; i < chain.size(); i++) {
            ChainElement hit = chain.get(i);
            if (hit.getDirection() != -1) {
                continue;
            }
            double discoveredP = hit.getRange().getMin();

            double nodeGapL = nodeSize(hit, spec);

            for (
                int j = i - 1;
                j >= 0;
                j--
            ) {
                ChainElement hit2 = chain.get(j);
                double nextGap = Math.max(
                    nodeGapL,
                    nodeSize(hit2, spec)
                );

                // Here any neighbour whose bounds lie closer than the larger node size raises the
                // bound.
                if (hit.getBounds()
                    .distanceTo(hit2.getBounds()) < nextGap) {
                    discoveredP = Math.max(
                        discoveredP,
                        chain.getPosition(
                            hit2
                        ) + nextGap
                    );
                }
            }

            double pos = chain.getPosition(hit);
            if (limit != null && !isPinned(hit)) {
                if (limit.canSnap(new Interval(
                    pos, discoveredP
                ), reversed)) {
                    pos = limit.snap(
                        discoveredP,
                        new Interval(pos, discoveredP),
                        reversed
                    );
                }
            } else {
                pos = discoveredP;
            }

            if (pos < chain.getPosition(hit)) {
                chain.setPosition(hit, pos);
            }
        }
    }

    /* Returns the nominal size of the given node, regardless of the current position */
    private static double nodeSize(ChainElement hit, LayoutSpec spec) {
        Sizing size = spec.getSizing();
        if (hit.getLabel() != null) {
            return size.measure(
                hit.getLabel()
            ).getValue();
        }
        // Without a label, the size is the largest label inside the element's group, or 0 when
        // there is no group.
        return maxSubtreeSize(
            hit.getGroup(),
            spec
        );
    }

    /* Returns the largest label size found in the group and its nested groups */
    private static double maxSubtreeSize(
            ElementGroup inner, LayoutSpec spec) {
        if (inner == null) {
            return 0.0;
        }

        double d = 0.0;
        Sizing size = spec.getSizing();
        ArrayList<ElementGroup> trees =
            new ArrayList<ElementGroup>();
        trees.add(inner);

        // Uses an explicit stack. A labelled element ends its branch, and a group equal to the
        // tree being scanned is not pushed again.
        while (!trees.isEmpty()) {
            ElementGroup tree = trees.remove(
                trees.size() - 1
            );

            Iterator<ChainElement> it =
                tree.getElements().iterator();
            while (it.hasNext()) {
                ChainElement n = it.next();

                if (n.getLabel() != null) {
                    d = Math.max(
                        d,
                        size.measure(
                            n.getLabel()
                        ).getValue()
                    );
                    continue;
                }

                if (n.getGroup() != null &&
                        n.getGroup() != tree) {
                    trees.add(n.getGroup());
                }
            }
        }

        return d;
    }

    /*
     * Returns the graph nodes of this layout, one per chain index.
     */
    static Node2[] getNodes(
            LayoutSolver l) {
        // nodes and indexMap are null until initGraph first runs from a solve.
        return l.nodes;
    }

    /*
     * Returns the map from graph nodes to chain indices.
     */
    static NodeMap
            getIndexMap(LayoutSolver l) {
        return l.indexMap;
    }

    /* Returns the chain */
    static Chain getChain(LayoutSolver l) {
        return l.chain;
    }
}

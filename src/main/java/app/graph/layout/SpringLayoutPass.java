package app.graph.layout;

import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <b>SpringLayoutPass</b>
 * Applies the force models to the nodes of the layout snapshot.
 */
class SpringLayoutPass extends AbstractLayoutContainer {

    /**
     * Node order used by the pass. It is rebuilt whenever the snapshot version differs from
     * the one it was built for.
     */
    private Node2 nodes[];
    /**
     * Snapshot version the node array was built for. clearState sets it to -1.
     */
    private int version;
    private boolean sorted;
    /**
     * One third of the graph size plus one, e.g. 10 nodes give 4. It is never 0, so the group loop
     * always advances.
     */
    private int groupSize;
    /**
     * Used by arrange as the energy limit factor (2 - ratio). The default 0.25 sets the limit at
     * 1.75 times the model energy.
     */
    private double ratio;
    private ForceVector scratch;

    /**
     * Constructor.
     */
    SpringLayoutPass() {
        this(false);
    }

    /**
     * Constructor with flag.
     * 
     * @param sorted the flag.
     */
    SpringLayoutPass(boolean sorted) {
        ratio = 0.25d;
        scratch = new ForceVectorImpl();
        this.sorted = sorted;
    }

    /**
     * Gets the ratio.
     * 
     * @return the ratio
     */
    public double getRatio() {
        return ratio;
    }

    /**
     * Sets the ratio.
     * 
     * @param ratio the new ratio
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * Checks if is sorted.
     * 
     * @return the boolean
     */
    public boolean isSorted() {
        return sorted;
    }

    /**
     * Sets whether the pass is sorted.
     * 
     * @param sorted the new value
     */
    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    /**
     * Clear state.
     */
    public void clearState() {
        nodes = null;
        version = -1;
    }

    /**
     * Apply.
     * 
     * @param context the context.
     */
    public void apply(LayoutContext context) {
        boolean flag = Flags.ON;
        LayoutSnapshot snapshot = context.getSnapshot();
        // Rebuild the cached order after clearState or after the snapshot version changed.
        if (nodes == null || version != snapshot.getVersion()) {
            nodes = prepare(snapshot);
        }
        threaded: {
            if (context.getConfig().isThreaded()) {
                // Threaded path: nodes are processed in consecutive groups of groupSize.
                ArrayList tasks = new ArrayList(nodes.length);
                int id = 0;
                while (id < nodes.length) {
                    tasks.clear();
                    // Last index of the group, clamped to the array end. With 10 nodes and
                    // groupSize 4 the groups are 0-3, 4-7 and 8-9.
                    int i = Math.min(id + groupSize - 1, nodes.length - 1);
                    // the task count, or the last weight comparison when the flag stops the loop
                    int count;
                    int j = id;
                    while (true) {
                        if (j <= i) {
                            NodeState state = snapshot.getState(nodes[j]);
                            double weight = state.getWeight();
                            // Nodes with weight exactly 1.0 only get the bounds force. All others
                            // become tasks.
                            count = weight > 1.0 ? 1 : weight == 1.0 ? 0 : -1;
                            if (flag) {
                                break;
                            }
                            if (count == 0) {
                                state.clearForce();
                                state.setForce(bounds.computeForce(state, context));
                            } else {
                                tasks.add(new NodeTask(this, state, context));
                            }
                            j++;
                            continue;
                        }
                        count = tasks.size();
                        break;
                    }
                    // Fewer than 10 tasks run on the serial executor. Larger groups run on the
                    // parallel one.
                    if (count < 10) {
                        context.getSerialExecutor().execute(tasks);
                    } else {
                        context.getParallelExecutor().execute(tasks);
                    }
                    // Only after the tasks ran do their nodes get the bounds force and the layout
                    // space. Then the group is reordered.
                    Iterator iterator = tasks.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            applyForce(((NodeTask) iterator.next()).getNode(), context);
                            if (flag) {
                                break;
                            }
                            continue;
                        }
                        arrange(id, i, context);
                        id += groupSize;
                        break;
                    }
                    if (flag) {
                        break threaded;
                    }
                }
                // The threaded path ends here and never runs the sequential loops below.
                return;
            }
        }
        // Sequential path: weight 1.0 nodes get only the bounds force, other nodes run every force
        // model.
        int k = 0;
        // start index of the second loop; the last weight comparison when the flag stops the loop
        int start;
        while (true) {
            if (k < nodes.length) {
                NodeState state = snapshot.getState(nodes[k]);
                double weight = state.getWeight();
                start = weight > 1.0 ? 1 : weight == 1.0 ? 0 : -1;
                if (flag) {
                    break;
                }
                if (start == 0) {
                    state.clearForce();
                    state.setForce(bounds.computeForce(state, context));
                } else {
                    applyForces(state, context);
                }
                k++;
                continue;
            }
            start = 0;
            break;
        }
        // Second pass: each node whose weight is not 1.0 gets the bounds force and the layout
        // space, then is reordered on its own.
        int l = start;
        do {
            if (l >= nodes.length) {
                break;
            }
            NodeState state = snapshot.getState(nodes[l]);
            if (state.getWeight() != 1.0d) {
                applyForce(state, context);
                arrange(l, l, context);
            }
            l++;
        } while (!flag);
    }

    /**
     * Arrange.
     * 
     * @param indexOne the first index.
     * @param indexTwo the last index.
     * @param context the context.
     */
    private void arrange(int indexOne, int indexTwo, LayoutContext context) {
        // Reorders nodes[indexOne..indexTwo]. In sorted mode, nodes whose energy exceeds energy *
        // (2 - ratio) swap with the slot size positions ahead, and slots past indexTwo may then
        // swap at random. Otherwise the range is shuffled.
        boolean flag = Flags.ON;
        LayoutModel model = context.getModel();
        double energy = model.getEnergy();
        if (sorted) {
            int size = indexTwo - indexOne + 1;
            int i = indexOne;
            while (true) {
                int check;
                if (i <= indexTwo) {
                    double nodeEnergy = model.getNode(nodes[i]).getEnergy();
                    double limit = energy * (2.0 - ratio);
                    check = nodeEnergy > limit ? 1 : nodeEnergy == limit ? 0 : -1;
                    if (!flag) {
                        if (check > 0) {
                            // The target wraps past the array end. With 10 nodes and range 8..9
                            // (size 2), index 9 swaps with 1.
                            swap(i, (i + size) % nodes.length);
                        }
                        i++;
                        continue;
                    }
                } else {
                    // Set to the node count, so the random swaps below run only for more than 2
                    // nodes.
                    check = nodes.length;
                }
                if (check > 2) {
                    int l = indexOne;
                    do {
                        if (l > indexTwo) {
                            return;
                        }
                        if (context.getRandom().rangeInt(0, 2) == 1) {
                            // Both slots are drawn past indexTwo and wrapped by the array length.
                            // They may be equal, in which case swap leaves the array unchanged.
                            swap(context.getRandom().rangeInt(indexTwo + 1, indexTwo + groupSize) % nodes.length,
                                            context.getRandom().rangeInt(indexTwo + 1, indexTwo + groupSize) % nodes.length);
                        }
                        l++;
                    } while (!flag);
                    break;
                }
                return;
            }
        }
        for (int j = indexOne; j <= indexTwo; j++) {
            // Shuffle step: each slot swaps with an index drawn by nextInt(j + 1).
            swap(j, context.getRandom().nextInt(j + 1));
            if (flag) {
                break;
            }
        }
    }

    /**
     * Apply forces.
     * 
     * @param state the state.
     * @param context the context.
     */
    protected void applyForces(NodeState state, LayoutContext context) {
        // Resets the node force, then adds the result of every item, in list order. Every item
        // must be a ForceModel, or the cast throws. The shared vector is cleared before each model
        // so no result carries into the next.
        boolean flag = Flags.ON;
        state.clearForce();
        ForceVector force = new ForceVectorImpl();
        int id = 0;
        do {
            if (id >= items.size()) {
                break;
            }
            ForceModel model = (ForceModel) items.get(id);
            force.clear();
            onNodeStart(state);
            state.addForce(model.apply(state, context, force));
            onForceApplied(model);
            id++;
        } while (!flag);
    }

    /**
     * Apply force.
     * 
     * @param state the state.
     * @param context the context.
     */
    private void applyForce(NodeState state, LayoutContext context) {
        // The bounds force is set before the layout space reads the state. scratch is cleared so
        // values from the previous node do not carry over.
        state.setForce(bounds.computeForce(state, context));
        scratch.clear();
        layoutSpace.apply(state, context, scratch);
    }

    /**
     * Prepare.
     * 
     * @param snapshot the snapshot.
     * 
     * @return the node2[]
     */
    private Node2[] prepare(LayoutSnapshot snapshot) {
        // Records the version that apply compares against, and sizes the groups from the current
        // graph.
        version = snapshot.getVersion();
        groupSize = snapshot.getGraph().nodeCount() / 3 + 1;
        return snapshot.getGraph().getNodes();
    }

    /**
     * Called before a force model is applied to the node.
     * 
     * @param state the state.
     */
    protected void onNodeStart(NodeState state) {
    }

    /**
     * Called after a force model has been applied.
     * 
     * @param model the model.
     */
    protected void onForceApplied(ForceModel model) {
    }

    /**
     * Swaps two elements.
     * 
     * @param indexOne the index of the first.
     * @param indexTwo the index of the last.
     */
    private void swap(int indexOne, int indexTwo) {
        // Equal indices leave the array unchanged.
        if (indexOne != indexTwo) {
            Node2 node2 = nodes[indexTwo];
            nodes[indexTwo] = nodes[indexOne];
            nodes[indexOne] = node2;
        }
    }
}

package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing of an edge: the realizers at its two ends and its bends.
 */
public class EdgeRealizerImpl extends SelectableItem {

    private final Object source;
    private final Object target;
    private final List bends = new ArrayList();

    public EdgeRealizerImpl(Object source, Object target) {
        this.source = source;
        this.target = target;
    }

    /** The realizer at the source end. */
    public Object getSource() {
        return source;
    }

    /** The realizer at the target end. */
    public Object getTarget() {
        return target;
    }

    public int bendCount() {
        return bends.size();
    }

    public SelectableItem getBend(int index) {
        return (SelectableItem) bends.get(index);
    }

    public void addBend(SelectableItem bend) {
        bends.add(bend);
    }
}

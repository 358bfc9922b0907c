package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The drawing of a node: its box, its labels and its ports.
 */
public class NodeRealizerImpl extends SelectableItem {

    /**
     * Declared false and never set, so every branch that tests it takes the false path.
     */
    public static boolean flowFlag = false;

    /**
     * Declared false and never set, so every branch that tests it takes the false path.
     */
    public static boolean branchFlag = false;

    private double x;
    private double y;
    private double width = 30;
    private double height = 30;
    private final List labels = new ArrayList();
    private final List ports = new ArrayList();

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Moves the box so that its top-left corner is (x, y). */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public int labelCount() {
        return labels.size();
    }

    /** The labels in the order they were added; the elements are RealizerLabels. */
    public Iterator labels() {
        return labels.iterator();
    }

    public void addLabel(RealizerLabel label) {
        labels.add(label);
    }

    public int portCount() {
        return ports.size();
    }

    public SelectableItem getPort(int index) {
        return (SelectableItem) ports.get(index);
    }

    public void addPort(SelectableItem port) {
        ports.add(port);
    }
}

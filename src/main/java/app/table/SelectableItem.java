package app.table;

/**
 * A part of a drawing that the user can select: a realizer, a label, a port or a bend.
 */
public class SelectableItem {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

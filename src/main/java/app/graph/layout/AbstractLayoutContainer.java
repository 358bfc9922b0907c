package app.graph.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <b>AbstractLayoutContainer</b>
 * Abstract class for containers.
 */
abstract class AbstractLayoutContainer implements LayoutPass {

    protected List items;
    protected LayoutSpace layoutSpace;
    protected LayoutBounds bounds;

    /**
     * Constructor.
     */
    protected AbstractLayoutContainer() {
        items = new ArrayList();
    }

    /**
     * Gets the items.
     * 
     * @return the items
     */
    public List getItems() {
        // Read-only view. Changes go through setItems.
        return Collections.unmodifiableList(items);
    }

    /**
     * Sets the items.
     * 
     * @param items the new items
     */
    public void setItems(List items) {
        // Copies the entries into the owned list, so later changes to the argument do not reach
        // this container. The list is cleared first, so a null argument throws with the list
        // already empty.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Gets the layout space.
     * 
     * @return the layout space
     */
    public LayoutSpace getLayoutSpace() {
        return layoutSpace;
    }

    /**
     * Sets the layout space.
     * 
     * @param layoutSpace the new layout space
     */
    public void setLayoutSpace(LayoutSpace layoutSpace) {
        this.layoutSpace = layoutSpace;
    }

    /**
     * Gets the bounds.
     * 
     * @return the bounds
     */
    public LayoutBounds getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds.
     * 
     * @param bounds the new bounds
     */
    public void setBounds(LayoutBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * Clear state.
     */
    public void clearState() {
    }
}

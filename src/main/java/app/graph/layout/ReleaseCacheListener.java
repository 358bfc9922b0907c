/*
 * Layout action that, when the owning SpringLayout holds an index, releases it and clears the
 * reference through SpringLayout's static accessors.
 */
package app.graph.layout;

/**
 * Releases the index held by the spring layout.
 */
class ReleaseCacheListener implements LayoutAction {

    private final SpringLayout owner;
    
    ReleaseCacheListener(SpringLayout owner) {
        this.owner = owner;
    }

    public void apply(LayoutContext context, LayoutSnapshot snapshot) {
        if (SpringLayout.getIndex(owner) != null) {
            SpringLayout.getIndex(owner).release();
            // Clearing the reference after release makes a repeated apply do nothing.
            SpringLayout.setIndex(owner, null);
        }
    }

}

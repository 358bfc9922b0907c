/*
 * Layout action that runs the FixedGroupingInitializer given at construction on each snapshot it
 * is applied to.
 */
package app.graph.layout;

class FixedGroupingTask implements LayoutAction {

    private final FixedGroupingInitializer initializer;
    private final GroupingLayout owner;

    FixedGroupingTask(GroupingLayout owner, FixedGroupingInitializer initializer) {
        this.owner = owner;
        this.initializer = initializer;
    }

    public void apply(LayoutContext context, LayoutSnapshot snapshot) {
        initializer.initialize(snapshot);
    }

}

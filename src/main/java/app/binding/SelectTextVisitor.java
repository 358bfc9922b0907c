/*
 * Visitor that sets select-text-on-focus on each item editor it visits, skipping editors not
 * marked auto-adopt.
 */
package app.binding;

final class SelectTextVisitor extends OptionVisitor {

    private boolean flag;

    public SelectTextVisitor(boolean flag) {
        this.flag = flag;
    }

    public void apply(ItemEditor item) {
        if (item.isAutoAdopt()) {
            item.setSelectTextOnFocusGained(flag);
        }
    }
}

/*
 * Visitor that sets the font-enabled state on each item editor it visits, skipping editors not
 * marked auto-adopt.
 */
package app.binding;

final class FontEnabledVisitor extends OptionVisitor {

    private boolean flag;

    public FontEnabledVisitor(boolean flag) {
        this.flag = flag;
    }

    public void apply(ItemEditor item) {
        if (item.isAutoAdopt()) {
            item.setFontEnabled(flag);
        }
    }
}

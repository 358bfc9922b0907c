package app.binding;

import java.util.Collection;

/**
 * True when the node, or any node nested in a group, is an ItemEditor for this item that passes
 * the check.
 */
class ItemMatchVisitor implements FilterCondition {

    private final OptionItem item;
    private final ItemCheck check;
    private OptionNode currentNode;
    private final ItemFilter outer;

    ItemMatchVisitor(ItemFilter outer, OptionItem item, ItemCheck check) {
        this.outer = outer;
        this.item = item;
        this.check = check;
    }

    public boolean accept(OptionNode node) {
        // The top-level node is kept for the whole call, so nested editors are checked against it.
        // finally clears it even if the check throws.
        this.currentNode = node;
        try {
            return matchesNode(node);
        } finally {
            this.currentNode = null;
        }
    }

    private final boolean matchesNode(OptionNode node) {
        if (node instanceof OptionGroup) { // group
            OptionGroup group = ((OptionGroup) node);
            // The first matching child wins. An empty group gives false.
            for (int line = 0; line < group.childCount(); line++) {
                if (matchesNode(group.child(line))) {
                    return true;
                }
            }
            return false;
        } else if (node instanceof ItemEditor) {
            // see if we are the editor, matching the item
            ItemEditor editor = (ItemEditor) node;
            return editor.getEditorOptions() == this.item
                    ? check.test(this.currentNode, editor)
                    : false;
        } else {
            return false;
        }
    }

    public void collectItem(Collection items) {
        items.add(this.item);
    }
}

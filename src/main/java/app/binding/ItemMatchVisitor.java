/*
 * Filter condition that accepts an editor node when the node, or any node nested inside ItemList
 * groups under it, is an ItemEditor bound to this exact item and passes the check. The node given
 * to accepts is held in currentNode during the recursion and cleared afterwards, so check always
 * receives that top-level node alongside the matching editor.
 */
package app.binding;

import java.util.Collection;

class ItemMatchVisitor implements FilterCondition {

    private final OptionItem item;
    private final ItemCheck check;
    /**
     * Set only while accepts runs, so check sees the root node rather than the nested editor.
     */
    private Editor currentNode;

    ItemMatchVisitor(OptionItem item, ItemCheck check) {
        this.item = item;
        this.check = check;
    }

    public boolean accepts(Editor node) {
        this.currentNode = node;
        try {
            return matchesNode(node);
        } finally {
            this.currentNode = null;
        }
    }

    /**
     * Searches depth-first and returns on the first match, so the remaining lines of a group are
     * not visited.
     */
    private final boolean matchesNode(Editor node) {
        if (node instanceof ItemList) { // group
            ItemList group = ((ItemList) node);
            for (int line = 0; line < group.size(); line++) {
                if (matchesNode(group.get(line))) {
                    return true;
                }
            }
            return false;
        } else if (node instanceof ItemEditor) {
            // see if we are the editor, matching the item
            ItemEditor editor = (ItemEditor) node;
            // The item is compared by identity, so an equal but distinct item does not match.
            return editor.getItem() == this.item
                    ? check.test(this.currentNode, editor)
                    : false;
        } else {
            return false;
        }
    }

    public void addAllTo(Collection items) {
        items.add(this.item);
    }
}

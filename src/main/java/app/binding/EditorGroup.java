package app.binding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An editor made of child editors.
 */
abstract class EditorGroup implements ItemList {

  private final List children;

  EditorGroup(int expectedChildren) {
    children = new ArrayList(expectedChildren);
  }

  /**
   * Adds a child editor.
   */
  void addChild(Editor child) {
    children.add(child);
  }

  public int size() {
    return children.size();
  }

  public Editor get(int index) {
    return (Editor) children.get(index);
  }

  public Iterator iterator() {
    return children.iterator();
  }

  /**
   * Enables or disables every item editor in the tree.
   */
  static void applyEditable(final boolean on, Editor editor) {
    new OptionVisitor() {
      void apply(ItemEditor itemEditor) {
        itemEditor.setEditorEnabled(on);
      }
    }.visit(editor);
  }

  /**
   * Shows or hides the components of the editor's children.
   */
  static void applyVisible(boolean on, ItemList editor) {
    for (int i = 0; i < editor.size(); i++) {
      editor.get(i).getComponent().setVisible(on);
    }
  }
}

/*
 * Holds ImageValue entries in a list model, drawn as 24x24 renderings in a scrolling list with a
 * NewAction button below. add always appends and selects the entry unless the adding flag is set.
 * apply adds an entry only if it is absent and always selects it. lookup finds an entry by URL.
 */
package app.binding;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The list of icons an IconOptionItem chooses from, with a button that adds an empty entry.
 */
class EditorPanel extends JPanel implements IconBrowser {

  private final DefaultListModel model = new DefaultListModel();

  private final JList list = new JList(model);

  /**
   * While set, added entries are not selected.
   */
  private boolean adding;

  EditorPanel(String newLabel) {
    super(new BorderLayout());
    list.setCellRenderer(new ImageOptionRenderer(null, 24, 24));
    add(new JScrollPane(list), BorderLayout.CENTER);
    add(new JButton(new NewAction(this, newLabel)), BorderLayout.SOUTH);
  }

  static void setAdding(EditorPanel panel, boolean adding) {
    panel.adding = adding;
  }

  void add(ImageValue value) {
    model.addElement(value);
    if (!adding) {
      list.setSelectedValue(value, true);
    }
  }

  public void apply(ImageValue value) {
    // contains compares by equals, so applying a value already listed only selects it.
    if (!model.contains(value)) {
      model.addElement(value);
    }
    list.setSelectedValue(value, true);
  }

  public Object lookup(URL url) {
    for (int i = 0; i < model.getSize(); i++) {
      ImageValue value = (ImageValue) model.getElementAt(i);
      // The first entry whose URL equals the given one is returned; if none matches, the result is
      // null.
      if (url.equals(value.getUrl())) {
        return value;
      }
    }
    return null;
  }
}

/*
 * Checks how TabbedEditor lays out sections. Each named section becomes a tab padded to the
 * minimum width, a single unnamed section is shown directly without tabs, and both keep a 5-pixel
 * empty border.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class TabbedEditorTest {

  /** Messages with the given sections, minimum width 200. */
  static Messages sections(String... names) {
    final List entries = new ArrayList();
    for (int i = 0; i < names.length; i++) {
      entries.add(new MessageEntry(names[i]));
    }
    // size and entry are overridden so the sections come from this list and no option items need
    // to be added.
    Messages m = new Messages(null) {
      int size() {
        return entries.size();
      }

      MessageEntry entry(int index) {
        return (MessageEntry) entries.get(index);
      }
    };
    m.title = "Title";
    m.minWidth = 200;
    return m;
  }

  /** Editors 100 wide, or 300 for a section named "wide". */
  static class Factory extends EditorFactory {
    Factory() {
      super(null);
    }

    /**
     * Each editor's panel is 100 wide, or 300 for a section named "wide", always 50 high.
     */
    Editor create(MessageEntry entry) {
      final JPanel panel = new JPanel();
      panel.setPreferredSize(new Dimension("wide".equals(entry.getName()) ? 300 : 100, 50));
      return new Editor() {
        public JComponent getComponent() {
          return panel;
        }
      };
    }
  }

  /**
   * Asserts an empty border with 5 pixels on every side.
   */
  static void assertFiveBorder(JComponent c) {
    assertTrue(c.getBorder() instanceof EmptyBorder);
    assertEquals(new Insets(5, 5, 5, 5), c.getBorder().getBorderInsets(c));
  }

  @Test
  public void sectionsBecomeTabsAtLeastMinWidthWide() {
    Messages m = sections("A", "wide");
    TabbedEditor editor = new TabbedEditor(m, new Factory());
    JTabbedPane pane = (JTabbedPane) editor.getComponent();
    assertFiveBorder(pane);
    assertEquals(2, pane.getTabCount());
    assertEquals("A", pane.getTitleAt(0));
    // The 100-wide tab is padded up to the minimum of 200, while the 300-wide tab keeps its own
    // width.
    assertEquals(200, pane.getComponentAt(0).getPreferredSize().width);
    assertEquals(300, pane.getComponentAt(1).getPreferredSize().width);
    // The section's label key is set to the messages title.
    assertEquals("Title", m.entry(1).getAttribute(MessageEntry.LABEL_KEY));
    assertEquals(2, editor.size());
  }

  @Test
  public void singleUnnamedSectionIsShownWithoutTabs() {
    // A lone section with an empty name skips the tab pane, so the editor's own component is
    // returned, padded to width 200 and keeping its height of 50.
    Messages m = sections("");
    TabbedEditor editor = new TabbedEditor(m, new Factory());
    JComponent c = editor.getComponent();
    assertSame(editor.get(0).getComponent(), c);
    assertFiveBorder(c);
    assertEquals(200, c.getPreferredSize().width);
    assertEquals(50, c.getPreferredSize().height);
  }
}

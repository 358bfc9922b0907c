/*
 * Tests Swing helpers that need a real screen, skipping every test when headless. Popups are found
 * by searching the showing windows depth-first for the first menu item, which the tests then click
 * to check the resulting action or value. Each test shows the shared frame, and tearDown disposes
 * it.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assume.assumeFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Helpers that need a display. */
public class DisplayHelpersTest {

  JFrame frame;

  @Before
  public void setUp() {
    // A headless run skips the test instead of failing it; frame then stays null, which is why
    // tearDown checks it.
    assumeFalse(GraphicsEnvironment.isHeadless());
    frame = new JFrame();
  }

  @After
  public void tearDown() {
    if (frame != null) {
      frame.dispose();
    }
  }

  /**
   * Depth-first search that returns the first menu item under c, or null if there is none.
   */
  static JMenuItem findItem(Component c) {
    if (c instanceof JMenuItem) {
      return (JMenuItem) c;
    }
    if (c instanceof Container) {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        JMenuItem item = findItem(children[i]);
        if (item != null) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * Only showing windows are searched, so hidden popups from earlier steps are not found.
   */
  static JMenuItem findItem() {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      JMenuItem item = windows[i].isShowing() ? findItem(windows[i]) : null;
      if (item != null) {
        return item;
      }
    }
    return null;
  }

  @Test
  public void helpPopupRunsTheComponentsHelpAction() {
    // Both handler kinds must give the same result, so the same steps run once for each.
    MouseListener[] handlers = {new HelpPopupHandler(), new HelpPopupHandler2()};
    for (int i = 0; i < handlers.length; i++) {
      final List sources = new ArrayList();
      JPanel panel = new JPanel();
      panel.putClientProperty("HELP_ACTION_KEY", new AbstractAction("Help") {
        public void actionPerformed(ActionEvent e) {
          sources.add(e.getSource());
        }
      });
      frame.setContentPane(panel);
      frame.setSize(300, 300);
      frame.setVisible(true);
      // A release at (5, 5) with one click and the popup-trigger flag set, which should open the
      // help popup.
      handlers[i].mouseReleased(
          new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true));
      JMenuItem item = findItem();
      assertEquals("Help", item.getText());
      item.doClick();
      assertEquals(1, sources.size());
      assertSame(panel, sources.get(0));
      // Hiding the popup keeps the next pass from finding this pass's menu item.
      item.getParent().setVisible(false);
    }
  }

  @Test
  public void dialogOfAnItemParentsItsChoosers() {
    OptionItem item = new TypedOptionItem("f", null);
    JDialog dialog = new JDialog(frame);
    JPanel panel = new JPanel();
    JTable table = new JTable();
    // With no dialog registered for the item, the finder returns the table.
    assertSame(table, ComponentFinder.find(item, table, panel));
    new DialogAction(item, panel).onDialog(null, dialog);
    // After the dialog action runs for the item, the finder returns that dialog instead.
    assertSame(dialog, ComponentFinder.find(item, table, panel));
    dialog.dispose();
  }

  @Test
  public void colorButtonOpensMenuOfPresetColors() {
    ColorItem item = new ColorItem("c", Color.red);
    item.presetColors = new Color[] {Color.green};
    ColorOptionEditor editor = new ColorOptionEditor(item, null);
    JPanel panel = new JPanel();
    panel.add(editor.getComponent());
    frame.setContentPane(panel);
    frame.setSize(300, 300);
    frame.setVisible(true);
    ((ColorButton) editor.getComponent()).doClick();
    JMenuItem entry = findItem();
    // The one preset, green, is shown as its RGB hex text.
    assertEquals("#00FF00", entry.getText());
    entry.doClick();
    assertEquals(Color.green, editor.getColor());
    // Choosing the entry sets the editor's color and closes the menu.
    assertFalse(entry.getParent().isVisible());
  }
}

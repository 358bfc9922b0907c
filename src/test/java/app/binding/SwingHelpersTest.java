/*
 * Tests small Swing helpers: a bounded colour history, card switching, turning a mouse release
 * into an action, theme fallbacks, a colour button, and text fields that commit on keys or focus
 * changes. The static helpers call key and focus listeners directly, so no window or real focus is
 * needed.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingHelpersTest {

  /**
   * Builds a KEY_PRESSED event with no key character, carrying only the key code and modifiers.
   */
  static KeyEvent key(JTextField field, int code, int modifiers) {
    return new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
  }

  /**
   * Delivers the key press to every registered key listener in turn, in place of real keyboard
   * input.
   */
  static void press(JTextField field, int code, int modifiers) {
    KeyListener[] listeners = field.getKeyListeners();
    for (int i = 0; i < listeners.length; i++) {
      listeners[i].keyPressed(key(field, code, modifiers));
    }
  }

  /**
   * Calls focusGained or focusLost on each listener, chosen by id, so any other id counts as focus
   * lost.
   */
  static void focus(JTextField field, int id) {
    FocusListener[] listeners = field.getFocusListeners();
    for (int i = 0; i < listeners.length; i++) {
      FocusEvent e = new FocusEvent(field, id, false);
      if (id == FocusEvent.FOCUS_GAINED) {
        listeners[i].focusGained(e);
      }
      else {
        listeners[i].focusLost(e);
      }
    }
  }

  @Test
  public void colorHistoryKeepsTheLatestColors() {
    // With room for 3 colours, adding a fourth drops red, the oldest, leaving green, blue, yellow.
    // Adding green again moves it to the end, giving blue, yellow, green.
    ColorHistoryComboModel model = new ColorHistoryComboModel(3);
    model.addColor(Color.red);
    model.addColor(Color.green);
    model.addColor(Color.blue);
    model.addColor(Color.yellow);
    assertEquals(3, model.getSize());
    assertEquals(Color.green, model.getColorAt(0));
    model.addColor(Color.green);
    assertEquals(Color.blue, model.getColorAt(0));
    assertEquals(Color.green, model.getColorAt(2));
  }

  @Test
  public void cardSwitcherShowsNamedCard() {
    JPanel panel = new JPanel(new CardLayout());
    JLabel one = new JLabel("1");
    JLabel two = new JLabel("2");
    panel.add(one, "one");
    panel.add(two, "two");
    // The event's new value "two" names the card to show.
    new CardSwitcher(panel).propertyChange(new PropertyChangeEvent(this, "card", "one", "two"));
    assertTrue(two.isVisible());
    assertFalse(one.isVisible());
  }

  @Test
  public void releaseBecomesActionWithClientCommand() {
    final List events = new ArrayList();
    JButton button = new JButton();
    // The command for the synthesised action comes from this client property on the released
    // component.
    button.putClientProperty("JTextFieldJButtonEditor.actionCommand", "go");
    new ReleaseActionAdapter(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        events.add(e);
      }
    }).mouseReleased(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
    ActionEvent e = (ActionEvent) events.get(0);
    assertSame(button, e.getSource());
    assertEquals("go", e.getActionCommand());
  }

  @Test
  public void themeDefaultsFallBack() {
    assertEquals(Color.red, ThemeDefaults.getColor("no.key", Color.red));
    assertEquals(12f, ThemeDefaults.getFontSize("no.key"), 0);
    // The theme entry is removed for the duration of the check, so the built-in white fallback is
    // used. The finally block puts the old entry back.
    Object old = javax.swing.UIManager.put("TextField.background", null);
    try {
      assertEquals(Color.white, ThemeDefaults.getDefaultColor("TextField.background"));
      assertEquals(OptionItem.fallbackColor, ThemeDefaults.getDefaultColor("no.key"));
    } finally {
      javax.swing.UIManager.put("TextField.background", old);
    }
    assertTrue(ThemeDefaults.collapsedIcon() != null);
  }

  @Test
  public void colorButtonReportsColor() {
    final List events = new ArrayList();
    ColorButton button = new ColorButton(Color.red, false, false);
    // The button's text is the colour as a #RRGGBB hex string.
    assertEquals("#FF0000", button.getText());
    button.addPropertyChangeListener("color", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        events.add(e.getOldValue() + "->" + e.getNewValue());
      }
    });
    button.setColor(Color.blue);
    assertEquals(Color.blue, button.getColor());
    assertEquals("[" + Color.red + "->" + Color.blue + "]", events.toString());
  }

  @Test
  public void focusHandlerCommitsTypedTextOnCtrlEnterAndFocusLoss() {
    JTextField field = new JTextField();
    OptionItem item = new TypedOptionItem("t", "old");
    // Losing focus with unchanged text leaves "old". Gaining focus selects all the text, plain
    // Enter does not commit, Ctrl+Enter commits, and a later focus loss commits too.
    new FocusHandler(field, item, true);
    focus(field, FocusEvent.FOCUS_LOST);
    assertEquals("old", item.getValue());
    field.setText("new");
    focus(field, FocusEvent.FOCUS_GAINED);
    assertEquals("new", field.getSelectedText());
    press(field, KeyEvent.VK_ENTER, 0);
    assertEquals("old", item.getValue());
    press(field, KeyEvent.VK_ENTER, InputEvent.CTRL_MASK);
    assertEquals("new", item.getValue());
    field.setText("newer");
    focus(field, FocusEvent.FOCUS_LOST);
    assertEquals("newer", item.getValue());
  }

  @Test
  public void enterSubmitsFormAndSearchFields() throws Exception {
    JTextField field = new JTextField("typed");
    OptionItem item = new TypedOptionItem("t", null);
    new FormField(field, item);
    // Shift+Enter is ignored, and only plain Enter writes the typed text into the item.
    press(field, KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
    assertNull(item.getValue());
    press(field, KeyEvent.VK_ENTER, 0);
    assertEquals("typed", item.getValue());

    final List runs = new ArrayList();
    SearchField search = new SearchField(new Task() {
      public void execute() {
        runs.add("run");
      }
    });
    press(search, KeyEvent.VK_ENTER, 0);
    // An empty invokeAndWait returns only after the events queued before it are handled, so the
    // search task has run before the count is checked.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    assertEquals(1, runs.size());
  }

  @Test
  public void commandButtonRestoresValue() {
    OptionItem item = new TypedOptionItem("t", "first");
    JButton button = new JButton();
    // Clicking the button restores the value the item held when the host was created, "first".
    new CommandHost(item, button);
    item.setValue("second");
    button.doClick();
    assertEquals("first", item.getValue());
  }

  @Test
  public void iconListAddsEmptyEntryAndFindsUrls() throws Exception {
    // apply registers the value so that lookup finds it by an equal URL. The button at index 1
    // adds an empty entry and selects it, which brings the list to two entries.
    EditorPanel panel = new EditorPanel("new");
    URL url = new URL("file:/a.png");
    ImageValue value = new ImageValue(null, url);
    panel.apply(value);
    assertSame(value, panel.lookup(new URL("file:/a.png")));
    assertNull(panel.lookup(new URL("file:/b.png")));
    ((JButton) panel.getComponent(1)).doClick();
    javax.swing.JList list = (javax.swing.JList) ((javax.swing.JScrollPane) panel.getComponent(0))
        .getViewport().getView();
    assertEquals(2, list.getModel().getSize());
    assertTrue(((ImageValue) list.getSelectedValue()).isEmpty());
  }
}

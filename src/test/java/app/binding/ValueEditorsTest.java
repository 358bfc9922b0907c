/*
 * Tests the Swing value editors: colour, slider, file, text, toggle, choice and icon text field.
 * Each test builds an editor from an option item, drives it as a user would (clicks, typed text,
 * key and focus events) and checks the value it holds and the events it fires. The shared recorder
 * logs each value change as "old->new". The VETO listener checks that a rejected change leaves
 * both the value and the component unchanged. The default locale is forced to US for each test, so
 * numbers are written with a dot, as in "1.3".
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValueEditorsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Holds the default locale found before the test, so tearDown can put it back.
   */
  Locale locale;
  /**
   * Collects one "old->new" string per value change; the tests compare its size or its toString
   * form.
   */
  final List events = new ArrayList();
  final PropertyChangeListener recorder = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent e) {
      events.add(e.getOldValue() + "->" + e.getNewValue());
    }
  };
  /**
   * Rejects every change, so any editor with this listener should keep its current value.
   */
  static final VetoableChangeListener VETO = new VetoableChangeListener() {
    public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
      throw new PropertyVetoException("no", e);
    }
  };

  @Before
  public void setUp() {
    locale = Locale.getDefault();
    // Formatted numbers such as "1.5" and "7.0" depend on the locale, so they are pinned to US
    // here.
    Locale.setDefault(Locale.US);
  }

  @After
  public void tearDown() {
    // Restores the default locale, so the US setting does not carry over into later tests.
    Locale.setDefault(locale);
  }

  @Test
  public void colorEditorTakesColorsUnlessVetoed() {
    ColorOptionEditor editor = new ColorOptionEditor(new ColorItem("c", Color.red), null);
    editor.addPropertyChangeListener(OptionEditor.VALUE_PROPERTY, recorder);
    editor.setValue(Color.blue);
    assertEquals(Color.blue, editor.getColor());
    assertEquals(Color.blue, editor.getValue());
    assertEquals(1, events.size());
    // From here on every change is vetoed, so the green value must not reach the editor or its
    // button.
    editor.addVetoableChangeListener(VETO);
    editor.setValue(Color.green);
    assertEquals(Color.blue, editor.getColor());
    assertEquals(Color.blue, ((ColorButton) editor.getComponent()).getColor());
    assertEquals(1, events.size());
  }

  @Test
  public void colorEditorWithoutValueIsEmpty() {
    ColorOptionEditor editor = new ColorOptionEditor(new ColorItem("c", null), null);
    assertTrue(editor.isEmpty());
    // An item with no colour shows the UNDEFINED_BACKGROUND colour instead of a colour value.
    assertEquals(ColorItem.UNDEFINED_BACKGROUND, editor.getComponent().getBackground());
  }

  @Test
  public void colorMenuPicksColorAndRemembersIt() {
    ColorItem item = new ColorItem("c", Color.red);
    item.presetColors = new Color[] {Color.green};
    item.recentColors = new ColorHistoryComboModel(3);
    ColorOptionEditor editor = new ColorOptionEditor(item, null);
    ColorButton button = (ColorButton) editor.getComponent();
    ColorMenu menu = new ColorMenu(item, button, null);
    // The editor listens to the menu, so clicking the first entry (the one preset green) sets its
    // colour and adds green to the front of the history.
    menu.addMenuListener(editor);
    ((JMenuItem) menu.getComponent(0)).doClick();
    assertEquals(Color.green, editor.getColor());
    assertEquals(Color.green, item.recentColors.getColorAt(0));
  }

  @Test
  public void sliderKeepsTextFieldInStep() {
    // Value 1.3, range 0.5 to 2, and 1 decimal place. The slider works in tenths, so its minimum
    // is 5, its maximum 20 and its position 13.
    SliderSettings settings = new SliderSettings("s", Double.valueOf(1.3), Double.valueOf(0.5),
        Double.valueOf(2), 1);
    SliderPanel panel = new SliderPanel(settings, null, null);
    NumericSliderEditor editor = (NumericSliderEditor) panel.editor;
    JSlider slider = SliderPanel.slider(panel);
    JTextField text = SliderPanel.textField(panel);
    assertEquals(5, slider.getMinimum());
    assertEquals(20, slider.getMaximum());
    assertEquals(13, slider.getValue());
    assertEquals("1.3", text.getText());
    // "1.2.3" does not parse, so parseValue falls back to 1.3 and puts that text back in the
    // field.
    text.setText("1.2.3");
    assertEquals(1.3, editor.parseValue().doubleValue(), 0);
    assertEquals("1.3", text.getText());
    text.setText("1.8");
    // Enter commits the text: 1.8 moves the slider to 18 tenths.
    text.postActionEvent();
    assertEquals(18, slider.getValue());
    // Moving the slider writes the value back: 15 tenths is shown as "1.5" and becomes the editor
    // value.
    slider.setValue(15);
    assertEquals("1.5", text.getText());
    assertEquals(Double.valueOf(1.5), editor.getValue());
    text.setText("");
    // The field filters what is typed: "1x" is rejected and the field stays empty, while "-1.5" is
    // accepted as typed.
    text.replaceSelection("1x");
    assertEquals("", text.getText());
    text.replaceSelection("-1.5");
    assertEquals("-1.5", text.getText());
  }

  @Test
  public void sliderReportsDragsAndEnterAndShowsIntValues() {
    // An int range (3 in 0..10) still shows and reports double values. The first event therefore
    // goes from the int 3 to 7.0.
    SliderPanel panel = new SliderPanel(
        (SliderSettings) new Messages(null).addIntRange("i", 3, 0, 10), null, null);
    panel.editor.addPropertyChangeListener(OptionEditor.VALUE_PROPERTY, recorder);
    SliderPanel.slider(panel).setValue(7);
    assertEquals("7.0", SliderPanel.textField(panel).getText());
    SliderPanel.textField(panel).setText("5");
    SliderPanel.textField(panel).postActionEvent();
    assertEquals(5, SliderPanel.slider(panel).getValue());
    // Both the slider drag and the Enter in the text field each fire exactly one value change.
    assertEquals("[3->7.0, 7.0->5.0]", events.toString());
  }

  @Test
  public void fileCellEditorShowsCanonicalPath() {
    OptionItem item = new TypedOptionItem("f", null);
    item.setAttribute("FileOptionItem.prefixFileProtocol", Boolean.TRUE);
    FileCellEditor editor = new FileCellEditor();
    editor.setState(new BindingListenersTest.Ed(item));
    // The file value "/a/../b/x" is shown as its canonical path "/b/x". This relies on a
    // Unix-style path.
    Component c = editor.getTableCellEditorComponent(new JTable(), new File("/a/../b/x"), true,
        0, 1);
    assertEquals("/b/x", ((TextFieldPanel) c).getTextField().getText());
    assertEquals("file:///b/x", editor.addFileProtocol("/b/x"));
    assertEquals("/b/x", editor.stripFileProtocol("file:///b/x"));
  }

  @Test
  public void fileEditorWritesChosenCanonicalPath() throws Exception {
    File dir = tmp.getRoot();
    new File(dir, "sub").mkdir();
    // The fake chooser returns the file through "sub/..", so the test checks that the editor
    // canonicalises the path before writing it.
    final File chosen = new File(new File(dir, "sub"), "../x.txt");
    new File(dir, "x.txt").createNewFile();
    OptionItem item = new TypedOptionItem("f", null);
    item.setAttribute("FileOptionItem.prefixFileProtocol", Boolean.TRUE);
    item.setAttribute(FileChooserKeys.CHOOSER, new JFileChooser() {
      public int showOpenDialog(Component parent) {
        return APPROVE_OPTION;
      }

      public File getSelectedFile() {
        return chosen;
      }
    });
    FileOptionEditor editor = new FileOptionEditor(item);
    editor.addPropertyChangeListener(OptionEditor.VALUE_PROPERTY, recorder);
    ((TextFieldPanel) editor.getComponent()).getButton().doClick();
    String path = "file://" + new File(dir, "x.txt").getCanonicalPath();
    assertEquals(path, editor.textField.getText());
    assertEquals(path, editor.getValue());
    assertFalse(editor.isEmpty());
    // The chosen file fires exactly one value change.
    assertEquals(1, events.size());
  }

  @Test
  public void textEditorCommitsOnEnterAndPermanentFocusLoss() {
    OptionItem item = new TypedOptionItem("d", Double.valueOf(1));
    TextOptionEditor editor = new TextOptionEditor(item,
        new ClampedDoubleFormat(Locale.US, 0, 10));
    editor.addPropertyChangeListener(OptionEditor.VALUE_PROPERTY, recorder);
    JTextComponent field = TextOptionEditor.getTextComponent(editor);
    assertEquals("1.0", field.getText());
    field.setText("2.5");
    // Sends Enter through the field's first key listener, which commits "2.5".
    field.getKeyListeners()[0].keyPressed(
        new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    assertEquals(Double.valueOf(2.5), editor.getValue());
    field.setText("12");
    // A temporary focus loss (true) must not commit, so "12" leaves the value at 2.5.
    field.getFocusListeners()[field.getFocusListeners().length - 1].focusLost(
        new FocusEvent(field, FocusEvent.FOCUS_LOST, true));
    assertEquals(Double.valueOf(2.5), editor.getValue());
    editor.addVetoableChangeListener(VETO);
    // A permanent focus loss tries to commit, but the veto rejects it. The value stays 2.5 and the
    // field text goes back to "2.5".
    field.getFocusListeners()[field.getFocusListeners().length - 1].focusLost(
        new FocusEvent(field, FocusEvent.FOCUS_LOST, false));
    assertEquals(Double.valueOf(2.5), editor.getValue());
    assertEquals("2.5", field.getText());
    assertEquals("[1.0->2.5]", events.toString());
  }

  @Test
  public void toggleSwitchReportsClicksUnlessVetoed() {
    ToggleSwitch toggle = new ToggleSwitch(new BoolOptionItem("b", false));
    toggle.addPropertyChangeListener(OptionEditor.VALUE_PROPERTY, recorder);
    // A click turns false into true and fires one event.
    ToggleSwitch.checkBox(toggle).doClick();
    assertEquals("[false->true]", events.toString());
    assertEquals(Boolean.TRUE, toggle.getValue());
    toggle.addVetoableChangeListener(VETO);
    ToggleSwitch.checkBox(toggle).doClick();
    // The vetoed second click leaves the check box selected and fires nothing.
    assertTrue(ToggleSwitch.checkBox(toggle).isSelected());
    assertEquals(1, events.size());
  }

  @Test
  public void comboTakesNewValuesAndResets() {
    Messages m = new Messages(null);
    OptionItem item = m.addChoice("c", new String[] {"a", "b"}, 1);
    ChoiceEditor combo = (ChoiceEditor) new EditorFactory(null).createEditor(item);
    // Replacing the item's array attribute updates the combo's choices to b and c while keeping
    // "b" selected.
    item.setAttribute(BindingNames.ARRAY_VALUE, new String[] {"b", "c"});
    assertEquals(2, combo.getValues().length);
    assertEquals("c", combo.getValues()[1]);
    assertEquals("b", combo.getValue());
    // Reset clears the selection to null, so the combo reports itself empty.
    new ResetAction(combo, "reset").actionPerformed(null);
    assertNull(combo.getValue());
    assertTrue(combo.isEmpty());
  }

  @Test
  public void iconTextFieldShowsColorText() {
    IconTextField field = new IconTextField(new ColorConverter(), true);
    // The left margin of 18 leaves room for the colour icon beside the text.
    assertEquals(18, field.getMargin().left);
    field.setText("#00ff00");
    // Hex colour text is written back in upper case. An eight-digit form with alpha is also kept.
    assertEquals("#00FF00", field.getText());
    field.setText("#00ff0080");
    assertEquals("#00FF0080", field.getText());
    field.setText("green");
    // The text "green" does not convert, so the field is cleared.
    assertEquals("", field.getText());
  }
}

/*
 * Exercises Messages, the holder of named option items. The tests cover reading typed values back,
 * enabling option groups through a choice item with OptionGrouper, commit and reset through nested
 * editors, and the Apply, OK, Reset and Cancel dialog buttons. showAndPress shows the real dialog
 * on the event thread and presses buttons while it is open, so the last tests depend on Swing
 * event ordering.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class MessagesTest {

  /**
   * The index passed to addChoice selects from this array: 3 is "SCALE" and 2 is "ROTATE".
   */
  private static final String[] OPERATIONS =
      {"MIRROR_ON_X-AXIS", "MIRROR_ON_Y-AXIS", "ROTATE", "SCALE", "TRANSLATE"};

  @Test
  public void valuesAreReadBackUnderTheirKeys() {
    Messages m = new Messages(null);
    m.addChoice("OPERATION", OPERATIONS, 3);
    m.addIntRange("ROTATION_ANGLE", 45, -360, 360);
    m.addDoubleRange("SCALE_FACTOR", 2.0, 0.1, 10);
    m.addDouble("TRANSLATE_X", 5.5);
    m.addBoolean("ACT_ON_SELECTION_ONLY", false);
    assertEquals(3, m.getChoice("OPERATION"));
    assertEquals("SCALE", m.getString("OPERATION"));
    assertEquals(45, m.getInt("ROTATION_ANGLE"));
    assertEquals(2.0, m.getDouble("SCALE_FACTOR"), 0);
    assertEquals(5.5, m.getDouble("TRANSLATE_X"), 0);
    assertFalse(m.getBoolean("ACT_ON_SELECTION_ONLY"));
    // All five items end up in one section, and that section's name is empty.
    assertEquals(1, m.size());
    assertEquals("", m.entry(0).getName());
  }

  @Test
  public void groupsAreEnabledByTheChoice() {
    // built as TransformLayout.createOptions builds its options
    Messages m = new Messages(null);
    m.addChoice("OPERATION", OPERATIONS, 3);
    // The grouper ties each registry to one value of the "OPERATION" choice, and a group's items
    // are enabled only while the choice holds that value.
    OptionGrouper og = new OptionGrouper(m);
    OwnerRegistry rotate = new OwnerRegistry();
    og.addGroup("OPERATION", "ROTATE", rotate);
    rotate.setAttribute("OptionGroup.title", "ROTATE");
    OptionItem angle = rotate.addOwner(m.addIntRange("ROTATION_ANGLE", 0, -360, 360));
    rotate.addOwner(m.addBoolean("APPLY_BEST_FIT_ROTATION", false));
    OwnerRegistry scale = new OwnerRegistry();
    og.addGroup("OPERATION", "SCALE", scale);
    OptionItem factor = scale.addOwner(m.addDoubleRange("SCALE_FACTOR", 1, 0.1, 10));
    scale.addOwner(m.addBoolean("SCALE_NODE_SIZE", true));

    // The choice starts at index 3, "SCALE", so the scale group's items are enabled and the rotate
    // group's items are not.
    assertTrue(factor.isEnabled());
    assertFalse(angle.isEnabled());
    assertTrue(((Collection) angle.getAttribute(OptionItem.GROUPS)).contains(rotate));
    int count = 0;
    // The loop advances the iterator in its update clause and only counts, so the two owners added
    // to scale are counted once each.
    for (Iterator it = scale.ownerIterator(); it.hasNext(); it.next()) {
      count++;
    }
    assertEquals(2, count);

    // Setting the value by its string switches the enabled group and moves the choice index to 2.
    m.getItem("OPERATION").setValue("ROTATE");
    assertTrue(angle.isEnabled());
    assertFalse(factor.isEnabled());
    assertEquals(2, m.getChoice("OPERATION"));
  }

  @Test
  public void commitAndResetPassValuesBetweenEditorsAndItems() {
    Messages m = new Messages(null);
    BindingListenersTest.Ed x = new BindingListenersTest.Ed(m.addDouble("X", 1.0));
    BindingListenersTest.Ed y = new BindingListenersTest.Ed(m.addDouble("Y", 2.0));
    // y sits inside a nested Group, which shows that reset and commit reach editors at every depth
    // of the tree.
    Editor tree = new BindingListenersTest.Group(new Editor[] {x,
        new BindingListenersTest.Group(new Editor[] {y})});
    m.reset(tree);
    assertEquals(Double.valueOf(2.0), y.value);
    y.value = Double.valueOf(3.0);
    m.commit(tree);
    assertEquals(3.0, m.getDouble("Y"), 0);
  }

  @Test
  public void dialogButtonsCommitAndClose() {
    final List closes = new ArrayList();
    // close is overridden to record the committed flag as it stands when the dialog closes, so the
    // test can see the order of commit and close.
    Messages m = new Messages(null) {
      void close() {
        closes.add(Boolean.valueOf(committed));
      }
    };
    BindingListenersTest.Ed x = new BindingListenersTest.Ed(m.addDouble("X", 1.0));
    DialogButtonListener buttons = new DialogButtonListener(m, x);
    x.value = Double.valueOf(4.0);
    // APPLY_ACTION copies the editor value into the item but leaves committed false. OK_ACTION
    // commits 5.0 and closes with committed true.
    buttons.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "APPLY_ACTION"));
    assertEquals(4.0, m.getDouble("X"), 0);
    assertFalse(m.committed);
    x.value = Double.valueOf(5.0);
    buttons.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK_ACTION"));
    assertEquals(5.0, m.getDouble("X"), 0);
    assertEquals("[true]", closes.toString());
  }

  @Test
  public void okRefusesAnEmptiedEnabledField() {
    Messages m = new Messages(null);
    m.addDouble("X", 1.0);
    // Builds the real editors, and the first editor of the first section is the text editor for
    // "X".
    m.body = new TabbedEditor(m, new EditorFactory(null));
    TextOptionEditor x = (TextOptionEditor) ((ItemList) ((ItemList) m.body).get(0)).get(0);
    JTextComponent field = TextOptionEditor.getTextComponent(x);
    field.setText("");
    // Enter on an emptied field, followed by OK, must neither commit nor change X from 1.0. Once
    // the editor is disabled, the empty field no longer blocks canCommit.
    field.getKeyListeners()[0].keyPressed(
        new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    new DialogButtonListener(m, m.body).actionPerformed(
        new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK_ACTION"));
    assertFalse(m.committed);
    assertEquals(1.0, m.getDouble("X"), 0);
    x.setEditorEnabled(false);
    assertTrue(m.canCommit());
  }

  /** Shows the dialog of m; while it is up, runs the step, then presses the buttons. */
  static boolean showAndPress(final Messages m, final Runnable step, final String... commands)
      throws Exception {
    // A one-element array lets the lambda pass showDialog's result back out.
    final boolean[] committed = new boolean[1];
    // showDialog runs on the event thread. The step posted with invokeLater runs on a later event,
    // which the helper expects to be handled while the dialog is showing.
    SwingUtilities.invokeAndWait(() -> {
      SwingUtilities.invokeLater(() -> {
        step.run();
        for (String command : commands) {
          // The buttons are taken from the content pane's second component, and every button whose
          // action command matches is clicked, in the order the commands are given.
          for (Component b : ((Container) m.dialog.getContentPane().getComponent(1))
              .getComponents()) {
            if (command.equals(((AbstractButton) b).getActionCommand())) {
              ((AbstractButton) b).doClick();
            }
          }
        }
      });
      committed[0] = m.showDialog();
    });
    return committed[0];
  }

  @Test
  public void dialogCommitsWhatTheEditorsHoldOnOk() throws Exception {
    final Messages m = new Messages(null);
    m.addBoolean("B", false);
    m.addChoice("C", new String[] {"x", "y"}, 0);
    m.addIntRange("I", 3, 0, 10);
    Runnable edit = () -> {
      ItemList section = (ItemList) ((ItemList) m.body).get(0);
      ((JCheckBox) section.get(0).getComponent()).doClick();
      ((JComboBox) section.get(1).getComponent()).setSelectedItem("y");
      SliderPanel.slider((SliderPanel) section.get(2).getComponent()).setValue(7);
    };
    // Reset discards the edits before OK, so OK still reports a commit but B stays false.
    assertTrue(showAndPress(m, edit, "RESET_ACTION", "OK_ACTION"));
    assertFalse(m.getBoolean("B"));
    // Cancel returns false and keeps the old choice "x".
    assertFalse(showAndPress(m, edit, "CANCEL_ACTION"));
    assertEquals("x", m.getString("C"));
    assertTrue(showAndPress(m, edit, "OK_ACTION"));
    assertTrue(m.getBoolean("B"));
    assertEquals("y", m.getString("C"));
    assertEquals(7, m.getInt("I"));
    // After the dialog closes, the dialog field is set back to null.
    assertEquals(null, m.dialog);
  }

  @Test
  public void editorsOfADisabledGroupFollowTheChoiceEditor() throws Exception {
    final Messages m = new Messages(null);
    m.addChoice("OPERATION", OPERATIONS, 3);
    OwnerRegistry rotate = new OwnerRegistry();
    new OptionGrouper(m).addGroup("OPERATION", "ROTATE", rotate);
    rotate.addOwner(m.addBoolean("APPLY_BEST_FIT_ROTATION", false));
    final List states = new ArrayList();
    showAndPress(m, () -> {
      ItemList section = (ItemList) ((ItemList) m.body).get(0);
      // The boolean editor of the rotate group is disabled while "SCALE" is chosen. It becomes
      // enabled as soon as the combo box selects "ROTATE", before anything is committed.
      states.add(section.get(1).getComponent().isEnabled());
      ((JComboBox) section.get(0).getComponent()).setSelectedItem("ROTATE");
      states.add(section.get(1).getComponent().isEnabled());
    }, "CANCEL_ACTION");
    assertEquals("[false, true]", states.toString());
  }
}

package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class MessagesTest {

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
    assertEquals(1, m.size());
    assertEquals("", m.entry(0).getName());
  }

  @Test
  public void groupsAreEnabledByTheChoice() {
    // built as TransformLayout.createOptions builds its options
    Messages m = new Messages(null);
    m.addChoice("OPERATION", OPERATIONS, 3);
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

    assertTrue(factor.isEnabled());
    assertFalse(angle.isEnabled());
    assertTrue(((Collection) angle.getAttribute(OptionItem.GROUPS)).contains(rotate));
    int count = 0;
    for (Iterator it = scale.ownerIterator(); it.hasNext(); it.next()) {
      count++;
    }
    assertEquals(2, count);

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
    Editor tree = new BindingListenersTest.Group(new Editor[] {x,
        new BindingListenersTest.Group(new Editor[] {y})});
    m.reset(tree);
    assertEquals(Double.valueOf(2.0), y.value);
    y.value = Double.valueOf(3.0);
    m.commit(tree);
    assertEquals(3.0, m.getDouble("Y"), 0);
    assertTrue(m.canCommit());
    m.getItem("X").setValue(null);
    assertFalse(m.canCommit());
  }

  @Test
  public void dialogButtonsCommitAndClose() {
    final List closes = new ArrayList();
    Messages m = new Messages(null) {
      void close() {
        closes.add(Boolean.valueOf(committed));
      }
    };
    BindingListenersTest.Ed x = new BindingListenersTest.Ed(m.addDouble("X", 1.0));
    DialogButtonListener buttons = new DialogButtonListener(m, x);
    x.value = Double.valueOf(4.0);
    buttons.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "APPLY_ACTION"));
    assertEquals(4.0, m.getDouble("X"), 0);
    assertFalse(m.committed);
    x.value = Double.valueOf(5.0);
    buttons.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK_ACTION"));
    assertEquals(5.0, m.getDouble("X"), 0);
    assertEquals("[true]", closes.toString());
    m.getItem("X").setValue(null);
    buttons.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK_ACTION"));
    assertFalse(m.committed);
    assertEquals(1, closes.size());
  }
}

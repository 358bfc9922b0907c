package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Enables groups of items by the value of a choice item. A disabled group disables the items it
 * holds, whenever they were added to it. In a shown dialog, the editors of the group's items follow
 * the value of the choice's editor.
 */
public class OptionGrouper {

  /**
   * Attribute key of an OwnerRegistry: Boolean.FALSE while its items are disabled.
   */
  static final String ENABLED = "OptionGroup.enabled";

  private final Messages messages;

  public OptionGrouper(Messages messages) {
    this.messages = messages;
  }

  /**
   * Enables the group only while the choice item under choiceKey has the value choiceValue.
   */
  public void addGroup(String choiceKey, String choiceValue, OwnerRegistry group) {
    OptionItem choice = messages.getItem(choiceKey);
    GroupSwitch groupSwitch = new GroupSwitch(choice, choiceValue, group);
    choice.addPropertyChangeListener("value", groupSwitch);
    groupSwitch.update();
    messages.batches.add(new ValueBatch(
        new FilterSource(new ItemMatchVisitor(choice, groupSwitch)), true, group));
  }

  private static final class GroupSwitch implements PropertyChangeListener, ItemCheck {
    private final OptionItem choice;
    private final String choiceValue;
    private final OwnerRegistry group;

    GroupSwitch(OptionItem choice, String choiceValue, OwnerRegistry group) {
      this.choice = choice;
      this.choiceValue = choiceValue;
      this.group = group;
    }

    public void propertyChange(PropertyChangeEvent evt) {
      update();
    }

    /**
     * whether the choice's editor holds the value that enables the group
     */
    public boolean test(Editor topNode, ItemEditor editor) {
      return choiceValue.equals(editor.getValue());
    }

    void update() {
      group.setAttribute(ENABLED, Boolean.valueOf(choiceValue.equals(choice.getValue())));
    }
  }
}

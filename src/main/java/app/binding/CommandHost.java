package app.binding;

import javax.swing.AbstractButton;

/**
 * A button that gives an item back the value it had when the button was set up.
 */
class CommandHost {

  private final OptionItem item;

  private final Object defaultValue;

  CommandHost(OptionItem item, AbstractButton button) {
    this.item = item;
    this.defaultValue = item.getValue();
    button.addActionListener(new CommandListener(this));
  }

  static void execute(CommandHost host) {
    host.item.setValue(host.defaultValue);
  }
}

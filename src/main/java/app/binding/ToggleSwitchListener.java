/*
 * Action listener for a toggle switch's check box: it calls update(false) on the toggle, then
 * fires a change event with booleans built by OptionValues.toBoolean.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleSwitchListener implements ActionListener {

    private final ToggleSwitch toggle;

    ToggleSwitchListener(ToggleSwitch toggle) {
        this.toggle = toggle;
    }

    public void actionPerformed(ActionEvent event) {
        this.toggle.update(false);
        // user clicked check box
        this.toggle.fireChange(
                OptionValues.toBoolean(!ToggleSwitch.checkBox(this.toggle)
                        .isSelected()),
                OptionValues.toBoolean(ToggleSwitch.checkBox(this.toggle)
                        .isSelected()));
    }
}

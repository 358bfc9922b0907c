package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fires a change after a click. The old value is the negation of the current check box state,
 * since the click has already flipped it.
 */
class ToggleSwitchListener implements ActionListener {

    private final ToggleSwitch outer;

    ToggleSwitchListener(ToggleSwitch outer) {
        this.outer = outer;
    }

    public void actionPerformed(ActionEvent event) {
        this.outer.update(false);
        // user clicked check box
        this.outer.fireChange(
                OptionValues.toBoolean(!ToggleSwitch.checkBox(this.outer)
                        .isSelected()),
                OptionValues.toBoolean(ToggleSwitch.checkBox(this.outer)
                        .isSelected()));
    }
}

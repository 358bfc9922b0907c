/*
 * Each action event from a button calls the host's performAction, and the event itself is ignored.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

  private final ButtonHost host;

  ButtonActionListener(ButtonHost host) {
    this.host = host;
  }

  public void actionPerformed(ActionEvent ae) {
    host.performAction();
  }
}

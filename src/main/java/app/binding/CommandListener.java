/*
 * Each action event runs the host's command through the static CommandHost.execute, and the
 * event's details are ignored.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandListener implements ActionListener {

  private final CommandHost host;

  CommandListener(CommandHost host) {
    this.host = host;
  }

  public void actionPerformed(ActionEvent ae) {
    CommandHost.execute(host);
  }
}

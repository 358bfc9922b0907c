package app.binding;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Internal focus listener delegating to the host's focus-lost logic. */
class FocusLostHandler extends FocusAdapter {
  private final FocusHandler host;

  FocusLostHandler(FocusHandler host) {
    this.host = host;
  }

  @Override
  public void focusLost(FocusEvent e) {
    // Delegates to the static handler and passes the host along.
    FocusHandler.handleFocusLost(host, e);
  }
}

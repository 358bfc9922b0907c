/*
 * Keeps a ChoiceEditor's popup in step with the menu. Cancelling calls hidePopup, showing resets
 * the editor's state to 0, and hiding calls hidePopup only when that state equals 1.
 */
package app.binding;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Internal listener that hides the popup depending on the host's state. */
class PopupListener implements PopupMenuListener {
  private final ChoiceEditor host;

  PopupListener(ChoiceEditor host) {
    this.host = host;
  }

  @Override
  public void popupMenuCanceled(PopupMenuEvent e) {
    host.hidePopup();
  }

  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    if (ChoiceEditor.getState(host) == 1) {
      host.hidePopup();
    }
  }

  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    ChoiceEditor.setState(host, 0);
  }
}

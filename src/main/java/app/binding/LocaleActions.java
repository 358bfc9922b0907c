package app.binding;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Texts and actions of the bundles loaded for one Locale.
 */
class LocaleActions extends ActionButtonFactory {

  private final Map messages = new HashMap();

  private boolean enabled = true;

  LocaleActions() {
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Adds the texts of the bundle; a key loaded before keeps its first text.
   */
  void load(ResourceBundle bundle) {
    for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      if (!messages.containsKey(key)) {
        messages.put(key, bundle.getString(key));
      }
    }
  }

  public String translate(String key) {
    String message = (String) messages.get(key);
    return message != null ? message : key;
  }

  /**
   * Returns an action named by the translation of the key, with the key as its command, or null
   * if no bundle has the key.
   */
  public Action getAction(String key) {
    if (!messages.containsKey(key)) {
      return null;
    }
    Action action = new AbstractAction(translate(key)) {
      public void actionPerformed(java.awt.event.ActionEvent e) {
      }
    };
    action.putValue(Action.ACTION_COMMAND_KEY, key);
    action.setEnabled(enabled);
    return action;
  }
}

package app.binding;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Source of translated texts, buttons and actions. An untranslated key is returned as is.
 */
public interface MessageSource {

  String translate(String key);

  JButton createButton(String key);

  Action getAction(String key);
}

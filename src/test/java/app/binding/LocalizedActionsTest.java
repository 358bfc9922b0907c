/*
 * Checks how button labels, mnemonics and actions come from message keys. ActionButtonFactory is
 * tested with a translate that echoes the key, and LocalizedActions is tested with a resource
 * bundle loaded under the English locale.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JButton;

import org.junit.Test;

public class LocalizedActionsTest {

  static class Factory extends ActionButtonFactory {
    String translation;

    public String translate(String key) {
      // With no translation set, the key comes back unchanged, which acts like a missing entry and
      // makes the factory fall back to its built-in English labels.
      return translation != null ? translation : key;
    }
  }

  @Test
  public void untranslatedDialogKeysGetEnglishLabels() {
    Factory f = new Factory();
    JButton ok = f.createButton("OK_ACTION");
    assertEquals("Ok", ok.getText());
    assertEquals(KeyEvent.VK_O, ok.getMnemonic());
    assertTrue(ok.isDefaultCapable());
    assertEquals("OK_ACTION", ok.getActionCommand());
    // A key ending in ".NAME" still gets the label "Cancel", but it gets no mnemonic, unlike
    // "OK_ACTION".
    JButton cancel = f.createButton("CANCEL_ACTION.NAME");
    assertEquals("Cancel", cancel.getText());
    assertEquals(0, cancel.getMnemonic());
    f.translation = "Bestätigen";
    assertEquals("Bestätigen", f.createButton("OK_ACTION").getText());
  }

  @Test
  public void bundlesAnswerForTheDefaultLocale() {
    Locale saved = Locale.getDefault();
    // The default locale is pinned so the bundle lookup gives the same result on any machine, and
    // the finally block restores it so other tests are not affected.
    Locale.setDefault(Locale.ENGLISH);
    try {
      LocalizedActions la = new LocalizedActions();
      // Disabling before the bundle is added shows that actions created later from it start out
      // disabled.
      la.setEnabled(false);
      la.addBundle("app.binding.TestBundle");
      assertEquals("Okay", la.translate("OK_ACTION"));
      assertEquals("HELP_ACTION", la.translate("HELP_ACTION"));
      JButton ok = la.createButton("OK_ACTION");
      assertEquals("Okay", ok.getText());
      assertEquals(0, ok.getMnemonic());
      assertEquals("OK_ACTION", ok.getActionCommand());
      Action action = la.getAction("OK_ACTION");
      assertEquals("Okay", action.getValue(Action.NAME));
      assertFalse(action.isEnabled());
      // A key that the bundle does not translate gets no action, although translate still returns
      // the key itself.
      assertNull(la.getAction("HELP_ACTION"));
    } finally {
      Locale.setDefault(saved);
    }
  }
}

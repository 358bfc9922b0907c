/*
 * Lays out a text field with a button on its right and lets the panel stand in for the field for
 * focus, key input and range selection. Keys that reach the panel from any other source are sent
 * on to the field, and focus requests go to the field. RangeListener callbacks change the field's
 * selection.
 */
package app.binding;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Panel that contains a text field and a button.
 */
class TextFieldPanel extends JPanel implements RangeListener {
   private final JTextField textField = OptionKeys.createTextField();

   private final AbstractButton button;


   TextFieldPanel() {
      super(new BorderLayout());
      add(textField, BorderLayout.CENTER);
      // Sizes the button from the field's preferred height so both share one row height.
      button = OptionKeys.createButton(textField.getPreferredSize().height);
      button.setFocusable(false); // should not get focus on keyboard TAB
      add(button, BorderLayout.EAST);
      setOpaque(false);
   }


   public JTextField getTextField() {
      return textField;
   }


   public AbstractButton getButton() {
      return button;
   }


   public void removeNotify() {
      // Before removal, focus moves to the parent if the panel or one of its children holds it, so
      // focus does not stay on a component that is leaving the hierarchy.
      if (button.hasFocus() || textField.hasFocus() || hasFocus()) {
         getParent().requestFocusInWindow();
      }
      // The button is unfocusable while it is being removed and is left focusable afterwards.
      button.setFocusable(false);
      super.removeNotify();
      button.setFocusable(true);
   }


   protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
      if (e.getSource() == textField || e.getSource() == button) {
         return super.processKeyBinding(ks, e, condition, pressed);
      }

      // redirect to the text field
      KeyEvent e2 = new KeyEvent(textField, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
      // Redispatches a copy of the event with the field as its source, and returning true marks
      // the binding as handled.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(textField, e2);
      return true;
   }


   public void requestFocus() {
      textField.requestFocus();
   }


   public boolean requestFocusInWindow() {
      return textField.requestFocusInWindow();
   }


   // RangeListener interface
   public void onRangeChanged(int begin, int end) {
      textField.select(begin, end);
   }


   public void onReset() {
      textField.selectAll();
   }
}

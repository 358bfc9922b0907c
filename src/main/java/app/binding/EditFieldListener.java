/*
 * Commits a TextOptionEditor's current text to its value model when focus leaves the field for
 * good or when Enter is pressed, and does so only while this Switchable is enabled.
 */
package app.binding;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class EditFieldListener extends Switchable implements FocusListener, KeyListener, MouseListener {
   private final TextOptionEditor field;

   EditFieldListener(TextOptionEditor editor) {
      field = editor;
   }


   public void focusGained(FocusEvent e) {
   }


   public void focusLost(FocusEvent e) {
      // A temporary focus loss, such as switching to another window, does not commit, and an empty
      // field is skipped.
      if (isEnabled() && !field.isEmpty() && !e.isTemporary()) {
         TextOptionEditor.getValueModel(field).update(TextOptionEditor.getValueModel(field).getCurrentValue(), (byte) 1);
         // Moves the caret back to the start so the beginning of the committed text is visible.
         TextOptionEditor.getTextComponent(field).setCaretPosition(0);
      }
   }


   public void keyTyped(KeyEvent e) {
   }


   public void keyPressed(KeyEvent e) {
      if (isEnabled()) {
         // Only a bare Enter commits; requiring zero modifiers excludes Shift+Enter and
         // Ctrl+Enter.
         if (KeyEvent.VK_ENTER == e.getKeyCode() && 0 == e.getModifiers()) {
            TextOptionEditor.getValueModel(field).update(TextOptionEditor.getValueModel(field).getCurrentValue(), (byte) 1);

         }
      }
   }


   public void keyReleased(KeyEvent e) {
   }


   public void mouseClicked(MouseEvent e) {
   }


   public void mousePressed(MouseEvent e) {
   }


   public void mouseReleased(MouseEvent e) {
   }


   public void mouseEntered(MouseEvent e) {
   }


   public void mouseExited(MouseEvent e) {
   }
}

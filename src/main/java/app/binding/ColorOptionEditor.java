/*
 * Edits a color option through a ColorButton, keeping the chosen Color, an empty flag and the
 * enabled state in step with the button. Clicking the button opens a ColorMenu when the item
 * offers preset, recent or custom colors, and otherwise runs a ChooseColorAction. A pick from the
 * menu comes back through onMenuSelect and selectColor. Each value change passes through
 * applyColor, which asks listeners for a veto before it stores and shows the color and then fires
 * the value change.
 */
package app.binding;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

class ColorOptionEditor extends OptionEditor implements MenuSelectionListener
{
   private ColorButton editor;

   private Color color;

   private Color defaultBackground;

   /**
    * Marks the undefined state; setEmpty acts only when this flag flips.
    */
   private boolean empty;

   public ColorOptionEditor(ColorItem c, MessageSource source) {
      super(c);
      initEditor(c, source);
   }


   private void initEditor(ColorItem c, MessageSource source) {
      editor = new ColorButton(OptionValues.toColor(c.getValue()),
          ColorItem.isColorizedText(c), ColorItem.isAllowAlphaInput(c));
      editor.setMinimumSize(new Dimension(20, 16));
      editor.setPreferredSize(new Dimension(20, 16));
      editor.setHorizontalAlignment(SwingConstants.LEADING);
      // Saved so that setEmpty can restore the normal look after it shows the undefined
      // background.
      defaultBackground = editor.getBackground();

      // the chooser action is only added when no popup menu is used
      boolean menuInstalled = false;
      if (c.hasPresetColors() || c.hasRecentColors() || c.hasCustomColors()) {

         ColorMenu menu = new ColorMenu(c, editor, source);
         menu.addMenuListener(this);

         editor.addActionListener(new ShowMenuAction(this, menu));
         // When alternateMode is set, menuInstalled stays false, so the chooser action is added
         // next to the menu action.
         menuInstalled = !OptionItem.alternateMode;
      }

      if (!menuInstalled) {
         editor.addActionListener(new ChooseColorAction(this, c, source));
      }

      color = (Color) item.getValue();
      // Cleared first because setEmpty acts only on a change. An undefined value then flips the
      // flag to true, which clears the text and icon and fires an empty change during
      // construction.
      empty = false;
      setEmpty(item.isValueUndefined());
      setEditorEnabled(item.isEnabled());
   }


   public Object getColor() {
      return color;
   }


   public void setValue(Object value) {
      applyColor(OptionValues.toColor(value));
   }


   public boolean isEditorEnabled() {
      return editor.isEnabled();
   }


   public void setEditorEnabled(boolean enabled) {
      boolean oldVal = editor.isEnabled();
      if (oldVal != enabled) {
         editor.setEnabled(enabled);
         fireEnabledChanged(oldVal, enabled);
      }
   }


   public boolean isEmpty() {
      return empty;
   }


   public void setEmpty(boolean empty) {
      if (this.empty != empty) {
         boolean oldVal = this.empty;
         this.empty = empty;
         if (empty) {
            editor.setText("");
            editor.setIcon(null);
            editor.setBackground(ColorItem.UNDEFINED_BACKGROUND);
            if (OptionItem.alternateMode) {
               editor.setBackground(defaultBackground);
            }
         }
         else {
            editor.setBackground(defaultBackground);
         }
         fireEmptyChanged(oldVal, empty);
      }
   }


   public JComponent getComponent() {
      return editor;
   }


   void applyColor(Color newColor) {
      Color oldColor = color;
      // Runs only when OptionValues.changed reports a difference, so setting the same color again
      // fires nothing.
      if (OptionValues.changed(oldColor, newColor)) {
         try {
            fireVetoableChange(VALUE_PROPERTY,
                oldColor, newColor);
         } catch (PropertyVetoException propertyVetoException) {
            // A veto puts the button back to the old color and returns, so neither the field nor
            // the value listeners see the rejected color.
            editor.setColor(oldColor);
            return;
         }

         color = newColor;
         editor.setColor(newColor);

         fireValueChanged(oldColor, newColor);
      }
   }


   void selectColor(JPopupMenu menu, Color newColor) {
      applyColor(newColor);
      // A pick from the menu also clears the empty state, and only then is the menu closed.
      setEmpty(false);
      menu.setVisible(false);
   }


   public void onMenuSelect(JPopupMenu menu, Object value) {
      selectColor(menu, (Color) value);
   }


   public void deselect() {
      editor.setSelected(false);
   }
}

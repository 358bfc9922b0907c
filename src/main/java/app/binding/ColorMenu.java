/*
 * Builds the popup once, in the constructor, from the item's arrays at that moment: preset, recent
 * and custom colours in groups, then a "more" entry. Every entry and the chooser end in select.
 * select records the pick in the recent model and tells each MenuSelectionListener. Closing the
 * popup tells the listeners to deselect.
 */
package app.binding;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup of the preset, recent and custom colours of a ColorItem, and an entry that opens a colour
 * chooser. A picked colour is passed to the menu listeners and added to the recent colours.
 */
class ColorMenu extends JPopupMenu implements ButtonHost {

  private final ColorItem item;
  private final ColorButton button;
  private final MessageSource source;
  private final List listeners = new ArrayList();

  ColorMenu(ColorItem item, ColorButton button, MessageSource source) {
    this.item = item;
    this.button = button;
    this.source = source;
    addColors(item.presetColors);
    if (item.recentColors != null) {
      // The recent model is copied into an array so addColors treats all three groups alike.
      // Colours picked later do not appear until a new menu is built.
      Color[] recent = new Color[item.recentColors.getSize()];
      for (int i = 0; i < recent.length; i++) {
        recent[i] = item.recentColors.getColorAt(i);
      }
      addColors(recent);
    }
    addColors(item.customColors);
    JMenuItem more = new JMenuItem(translate("COLOR_MENU.MORE"));
    // The menu is passed as the ButtonHost; its performAction below opens the chooser.
    more.addActionListener(new ButtonActionListener(this));
    add(more);
    addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Listeners are told from a copy of the list, so one can add listeners while it is being
        // called.
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
          ((MenuSelectionListener) it.next()).deselect();
        }
      }

      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
  }

  void addMenuListener(MenuSelectionListener listener) {
    listeners.add(listener);
  }

  /**
   * Opens a colour chooser and selects its colour.
   */
  public void performAction() {
    // The chooser starts from the button's colour. Cancelling returns null and selects nothing.
    Color color = JColorChooser.showDialog(button, translate(item.getName()), button.getColor());
    if (color != null) {
      select(color);
    }
  }

  private void addColors(Color[] colors) {
    if (colors == null || colors.length == 0) {
      return;
    }
    // A separator goes only between groups, never first, and an empty group adds nothing. For
    // example, presets and custom colours with no recent ones give two groups and one separator.
    if (getComponentCount() > 0) {
      addSeparator();
    }
    for (int i = 0; i < colors.length; i++) {
      final Color color = colors[i];
      // Menu labels are never colourised, but they keep their alpha digits when the item allows
      // alpha.
      JMenuItem entry = new JMenuItem(ColorLabel.labelText(color, false, item.allowAlphaInput),
          new ColorHolder(color));
      entry.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          select(color);
        }
      });
      add(entry);
    }
  }

  private void select(Color color) {
    if (item.recentColors != null) {
      // The pick is recorded before the listeners run, so they already see it among the recent
      // colours.
      item.recentColors.addColor(color);
    }
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
      ((MenuSelectionListener) it.next()).onMenuSelect(this, color);
    }
  }

  private String translate(String key) {
    return source == null ? key : source.translate(key);
  }
}

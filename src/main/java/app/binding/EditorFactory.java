/*
 * Turns a MessageEntry into an EditorGroup whose component is a two-column GridBag panel. Each
 * item gives one row: its translated name as a label on the left and its editor stretching across
 * the right. createEditor chooses an editor by checking, in order, the item's class, a values
 * array attribute, and the class of the current value. A text editor is the fallback. Labels and
 * the editors that translate text share one message source.
 */
package app.binding;

import app.convert.Converter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Creates the editor of a section of Messages: a label and an editor for each of its items.
 */
class EditorFactory {

  /**
   * Attribute key for the text shown at the lower end of a slider.
   */
  static final String MIN_LABEL_KEY = "SliderSettings.minLabel";

  /**
   * Attribute key for the text shown at the upper end of a slider.
   */
  static final String MAX_LABEL_KEY = "SliderSettings.maxLabel";

  private final MessageSource source;

  EditorFactory(MessageSource source) {
    this.source = source;
  }

  MessageSource source() {
    return source;
  }

  Editor create(MessageEntry entry) {
    final JPanel panel = new JPanel(new GridBagLayout());
    // The group is sized for the items; its component is the panel filled below.
    EditorGroup section = new EditorGroup(entry.items.size()) {
      public JComponent getComponent() {
        return panel;
      }
    };
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.WEST;
    for (int i = 0; i < entry.items.size(); i++) {
      OptionItem item = (OptionItem) entry.items.get(i);
      OptionEditor editor = createEditor(item);
      section.addChild(editor);
      SafeHtmlLabel label = new SafeHtmlLabel();
      label.setText(translate(item.getName()));
      // One constraints object is reused. Every field that differs between the columns is set
      // again for each cell, because GridBagLayout copies the constraints on add.
      c.gridy = i;
      c.gridx = 0;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      panel.add(label, c);
      c.gridx = 1;
      // Only the editor column takes extra width.
      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      panel.add(editor.getComponent(), c);
    }
    return section;
  }

  /**
   * Picks the editor by the item's type and value.
   */
  OptionEditor createEditor(OptionItem item) {
    // Order matters: the type checks come before the values attribute, so a ColorItem with values
    // still gets a colour editor.
    if (item instanceof ColorItem) {
      return new ColorOptionEditor((ColorItem) item, source);
    }
    if (item instanceof BoolOptionItem) {
      return new ToggleSwitch(item);
    }
    if (item instanceof SliderSettings) {
      // Only the editor is kept; its getComponent gives back the slider panel.
      return new SliderPanel((SliderSettings) item, source, null).editor;
    }
    if (item.getAttribute(BindingNames.ARRAY_VALUE) != null) {
      ChoiceEditor combo = new ChoiceEditor(item, source);
      // The context links later value arrays of the item to the combo box.
      new BindingContext(item, combo);
      return combo;
    }
    Object value = item.getValue();
    if (value instanceof File) {
      return new FileOptionEditor(item);
    }
    Converter converter = null;
    // Doubles get a converter over their whole range. The lowest bound is -MAX_VALUE because
    // MIN_VALUE is the smallest positive double.
    if (value instanceof Double) {
      converter = new ClampedDoubleFormat(Locale.getDefault(), -Double.MAX_VALUE,
          Double.MAX_VALUE);
    }
    else if (value instanceof Integer) {
      converter = new IntegerTextFormat(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
    // Any other value, including null, gets a text editor with a null converter.
    return new TextOptionEditor(item, converter);
  }

  private String translate(String key) {
    return source == null ? key : source.translate(key);
  }
}

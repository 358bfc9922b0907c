package app.binding;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A slider with a text field for a number item limited to a range.
 */
class SliderPanel extends JPanel {

  final SliderSettings settings;

  /**
   * The editor of the item's value.
   */
  final BaseSliderEditor editor;

  /**
   * Cleared while the editor sets the slider itself; slider changes are reported as value changes
   * only while it is set.
   */
  boolean suppressed;

  private final JSlider slider = new JSlider();
  private final JTextField textField = new JTextField(6);
  private final MessageSource source;
  private final Map overrides;

  /**
   * @param overrides label texts under EditorFactory.MIN_LABEL_KEY and MAX_LABEL_KEY; may be null
   */
  SliderPanel(SliderSettings settings, MessageSource source, Map overrides) {
    super(new BorderLayout());
    this.settings = settings;
    this.source = source;
    this.overrides = overrides;
    slider.setPaintLabels(true);
    add(slider, BorderLayout.CENTER);
    add(textField, BorderLayout.EAST);
    editor = new NumericSliderEditor(this, settings);
    editor.setupComponents((Number) settings.getValue());
    slider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        editor.sliderChanged();
      }
    });
    textField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editor.textEntered();
      }
    });
  }

  /**
   * returns the locale of the number texts
   */
  static Locale localeFor(SliderSettings settings) {
    return Locale.getDefault();
  }

  static SliderPanel guard(SliderPanel panel) {
    return panel;
  }

  void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  static JSlider slider(SliderPanel panel) {
    return panel.slider;
  }

  static JTextField textField(SliderPanel panel) {
    return panel.textField;
  }

  /**
   * The labels at the ends of the slider are two points smaller than other labels.
   */
  static float labelFontSize() {
    return ThemeDefaults.getFontSize("Label.font") - 2f;
  }

  static Map overrides(SliderPanel panel) {
    return panel.overrides;
  }

  static String translate(SliderPanel panel, String text) {
    return panel.source == null ? text : panel.source.translate(text);
  }
}

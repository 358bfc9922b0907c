package app.binding;

import app.convert.Converter;

import javax.swing.JComponent;

/**
 * Editor of a number shown on the slider and the text field of a SliderPanel. The text field
 * follows the slider. Enter in the text field moves the slider to the text's value.
 */
abstract class BaseSliderEditor extends OptionEditor {

  private final SliderPanel panel;

  BaseSliderEditor(SliderPanel panel) {
    super(panel.settings);
    this.panel = panel;
  }

  abstract Converter getFormat();

  abstract void setValueFromNumber(Number value);

  /**
   * returns the number the slider shows
   */
  abstract Number getSliderNumber();

  /**
   * returns the number of the text field's text
   */
  abstract Number parseValue();

  abstract void setupComponents(Number value);

  /**
   * Shows the number in the text field and reports it as the value.
   */
  void bindValue(Number value) {
    SliderPanel.textField(panel).setText(format(value));
    fireValueChanged(super.getValue(), value);
  }

  /**
   * Writes the slider's number into the text field; unless the editor set the slider itself, the
   * number is also reported as the value.
   */
  void sliderChanged() {
    Number value = getSliderNumber();
    SliderPanel.textField(panel).setText(format(value));
    if (panel.suppressed) {
      fireValueChanged(super.getValue(), value);
    }
  }

  /**
   * Moves the slider to the number of the text field's text and reports the slider's number as the
   * value.
   */
  void textEntered() {
    setValueFromNumber(parseValue());
    bindValue(getSliderNumber());
  }

  private String format(Number value) {
    return getFormat().formatValue(value,
        Double.class);
  }

  /**
   * returns the number the slider shows
   */
  public Object getValue() {
    return getSliderNumber();
  }

  public void setValue(Object value) {
    setValueFromNumber((Number) value);
  }

  public boolean isEditorEnabled() {
    return SliderPanel.slider(panel).isEnabled();
  }

  public void setEditorEnabled(boolean enabled) {
    boolean oldVal = isEditorEnabled();
    if (oldVal != enabled) {
      SliderPanel.slider(panel).setEnabled(enabled);
      SliderPanel.textField(panel).setEnabled(enabled);
      fireEnabledChanged(oldVal, enabled);
    }
  }

  /**
   * A slider always shows a number.
   */
  public boolean isEmpty() {
    return false;
  }

  public void setEmpty(boolean empty) {
  }

  public JComponent getComponent() {
    return panel;
  }
}

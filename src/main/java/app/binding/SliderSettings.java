package app.binding;

/**
 * A number item limited to a range. The attributes tell a slider its bounds and its number of
 * decimal steps.
 */
class SliderSettings extends TypedOptionItem {

  static final String MIN_KEY = "SliderSettings.min";
  static final String MAX_KEY = "SliderSettings.max";
  static final String STEPS_KEY = "SliderSettings.steps";
  static final String INTEGER_ONLY_KEY = "SliderSettings.integerOnly";

  SliderSettings(String name, Number value, Number min, Number max, int steps) {
    super(name, value);
    setValueClass(value.getClass());
    setAttribute(MIN_KEY, min);
    setAttribute(MAX_KEY, max);
    setAttribute(STEPS_KEY, Integer.valueOf(steps));
  }
}

/*
 * Maps a double range onto an integer JSlider by scaling: a value v sits at tick rint(v * scale)
 * and is read back as tick / scale. setupComponents must run first, because it installs the
 * numeric text document, the end labels and the slider bounds before it sets the starting value.
 * Text typed into the field is parsed and clamped by the format, and empty or unparsable text
 * falls back to the slider's current value.
 */
package app.binding;

import app.convert.Converter;

import java.util.Hashtable;

import javax.swing.JLabel;

final class NumericSliderEditor extends BaseSliderEditor {

    final double minValue;
    final double maxValue;
    /**
     * Multiplier from value to slider tick, for example 100 when steps is 2, so that 0.25 sits at
     * tick 25.
     */
    long scale;
    /**
     * Number of decimal digits; the explicit-scale constructor always sets 1, whatever scale it is
     * given.
     */
    final int steps;
    Converter format;
    private final SliderPanel outer;

    public NumericSliderEditor(SliderPanel outer, SliderSettings settings) {
        super(outer);
        this.outer = outer;
        Number min = (Number) settings.getAttribute(SliderSettings.MIN_KEY);
        Number max = (Number) settings.getAttribute(SliderSettings.MAX_KEY);
        Number steps = (Number) settings.getAttribute(SliderSettings.STEPS_KEY);
        this.minValue = min.doubleValue();
        this.maxValue = max.doubleValue();
        this.steps = steps.intValue();
        long localScale = 1;
        // Computes scale as 10 to the power of steps, so steps 3 gives 1000 and steps 0 or less
        // leaves it at 1.
        for (int i = 0; i < this.steps; i++) {
            localScale *= 10;
        }
        this.scale = localScale;
        // The text format is bounded by the same minimum and maximum as the slider.
        this.format = new ClampedDoubleFormat(SliderPanel.localeFor(
                settings), this.minValue, this.maxValue);
    }

    public NumericSliderEditor(SliderPanel outer, double min, double max,
            long scale) {
        super(outer);
        this.outer = outer;
        this.minValue = min;
        this.maxValue = max;
        this.scale = scale;
        this.steps = 1;
        this.format = new ClampedDoubleFormat(SliderPanel.localeFor(
                outer.settings), min, max);
    }

    Converter getFormat() {
        return this.format;
    }

    void setValueFromNumber(Number value) {
        if (value == null) {
            throw new IllegalArgumentException("Item value may not be null.");
        }
        // The guard's suppressed flag is cleared only for this programmatic setValue and set back
        // to true afterwards; for example, value 1.234 at scale 100 becomes tick 123.
        SliderPanel.guard(this.outer).setSuppressed(false);
        SliderPanel.slider(this.outer)
                .setValue((int) Math.rint(value.doubleValue() * this.scale));
        SliderPanel.guard(this.outer).setSuppressed(true);
    }

    Number getSliderNumber() {
        return new Double(getCurrentValue());
    }

    /**
     * Whether the parse fails or returns null, the result falls back to the slider's current
     * value. The field is then rewritten with the formatted result so that it shows exactly the
     * value that was accepted.
     */
    Number parseValue() {
        Double value;
        double currentValue = getCurrentValue();
        try {
            value = (Double) this.format.parseValue(SliderPanel.textField(
                    this.outer).getText(), Double.class);
            if (value == null) {
                value = new Double(currentValue);
            }
            SliderPanel.textField(this.outer).setText(this.format.formatValue(
                    value, Double.class));
            return value;
        } catch (NumberFormatException nfe) {
            value = new Double(currentValue);
            SliderPanel.textField(this.outer).setText(this.format.formatValue(
                    value, Double.class));
            return value;
        }
    }

    /**
     * Sets the slider minimum and maximum before setValueFromNumber, because JSlider clamps a
     * value to its current bounds, and old bounds would distort the starting tick.
     */
    void setupComponents(Number newValue) {
        NumberDocument numberDocument = new NumberDocument(
                SliderPanel.localeFor(outer.settings));
        if (Boolean.TRUE.equals(this.outer.settings.getAttribute(
                SliderSettings.INTEGER_ONLY_KEY))) {
            numberDocument.setIntegerOnly(true);
        }
        SliderPanel.textField(this.outer).setDocument(numberDocument);
        JLabel lowerLabel = new JLabel(getMinLabel(), JLabel.RIGHT);
        lowerLabel.setFont(lowerLabel.getFont().deriveFont(
                SliderPanel.labelFontSize()));
        lowerLabel.setAlignmentX(1.0f);
        JLabel upperLabel = new JLabel(getMaxLabel(), JLabel.LEFT);
        upperLabel.setHorizontalAlignment(JLabel.LEFT);
        upperLabel.setAlignmentX(1.0f);
        // Reuses the lower label's derived smaller font so that both end labels match.
        upperLabel.setFont(lowerLabel.getFont());
        // For example, min 0.5 and max 2 at scale 10 give ticks 5 and 20, and the end labels in
        // the label table are keyed by these ticks.
        int minTick = (int) Math.rint(this.minValue * this.scale);
        int maxTick = (int) Math.rint(this.maxValue * this.scale);
        Hashtable dict = new Hashtable(5);
        dict.put(new Integer(minTick), lowerLabel);
        dict.put(new Integer(maxTick), upperLabel);
        SliderPanel.slider(this.outer).setMinimum(minTick);
        SliderPanel.slider(this.outer).setMaximum(maxTick);
        SliderPanel.slider(this.outer).setLabelTable(dict);
        setValueFromNumber(newValue);
        bindValue(newValue);
    }

    /**
     * Divides the tick by scale and clamps the result to the range, so tick 123 at scale 100 reads
     * as 1.23.
     */
    private double getCurrentValue() {
        double sliderValue = ((double) SliderPanel.slider(this.outer)
                .getValue()) / this.scale;
        if (sliderValue < this.minValue) {
            sliderValue = this.minValue;
        } else if (sliderValue > this.maxValue) {
            sliderValue = this.maxValue;
        }
        return sliderValue;
    }

    /**
     * A label in the override map is used first, then a String attribute on the settings, and each
     * is translated; otherwise the label is the formatted minimum.
     */
    private String getMinLabel() {
        if (SliderPanel.overrides(this.outer) != null
                && SliderPanel.overrides(this.outer).containsKey(
                EditorFactory.MIN_LABEL_KEY)) {
            String text = (String) SliderPanel.overrides(this.outer).get(
                    EditorFactory.MIN_LABEL_KEY);
            return SliderPanel.translate(this.outer, text);
        } else if (this.outer.settings.getAttribute(EditorFactory.MIN_LABEL_KEY)
                instanceof String) {
            String text = (String) this.outer.settings.getAttribute(
                    EditorFactory.MIN_LABEL_KEY);
            return SliderPanel.translate(this.outer, text);
        } else {
            return this.format.formatValue(new Double(this.minValue),
                    Double.class);
        }
    }

    /**
     * Follows the same order as getMinLabel, using the maximum key and value.
     */
    private String getMaxLabel() {
        if (SliderPanel.overrides(this.outer) != null
                && SliderPanel.overrides(this.outer).containsKey(
                EditorFactory.MAX_LABEL_KEY)) {
            String text = (String) SliderPanel.overrides(this.outer).get(
                    EditorFactory.MAX_LABEL_KEY);
            return SliderPanel.translate(this.outer, text);
        } else if (this.outer.settings.getAttribute(EditorFactory.MAX_LABEL_KEY)
                instanceof String) {
            String text = (String) this.outer.settings.getAttribute(
                    EditorFactory.MAX_LABEL_KEY);
            return SliderPanel.translate(this.outer, text);
        } else {
            return this.format.formatValue(new Double(this.maxValue),
                    Double.class);
        }
    }
}

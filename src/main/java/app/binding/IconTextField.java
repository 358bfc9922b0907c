/*
 * Ten-column text field that shows a colour as text, optionally with a colour swatch painted in
 * its left margin. setText converts the text to a Color with the ColorConverter and then displays
 * that colour's formatted text. Text set this way is therefore replaced by the converter's own
 * form, and the swatch follows it.
 */
package app.binding;

import app.table.HashStamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

class IconTextField extends JTextField {

	private final ColorConverter converter;
	private ColorHolder icon;
	private int iconGap;

	IconTextField(ColorConverter colorConverter, boolean showSlideBar) {
        super(10);
		this.converter = colorConverter;
		// Runs before icon is assigned, so this first call only sets the text for a null colour.
		applyColor(null);
		if (showSlideBar) {
			icon = new ColorHolder(null);
			iconGap = 3;
			Insets margins = getMargin();
			// The left margin becomes gap + 3 + icon width. For example, a 12-pixel icon gives a
			// left inset of 18, which leaves room for the swatch drawn at x=3.
			setMargin(new Insets(margins.top, iconGap + 3 + icon.getIconWidth(), margins.bottom, margins.right));
			if (OptionItem.flag) {
				icon = null;
				iconGap = 0;
			}
		} else {
			icon = null;
			iconGap = 0;
		}
		// Keeps the minimum width at 40 pixels or more, whatever the look and feel reports.
		setMinimumSize(new Dimension(Math.max(getMinimumSize().width, 40), getMinimumSize().height));
	}

	public void setText(String text) {
		Object color = converter.convert(text, Color.class);
		applyColor((Color) color);
	}

	void applyColor(Color value) {
		if (icon != null) {
			icon.setColor(value);
		}
		super.setText(converter.convert(value, Color.class));
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (icon != null) {
			// The swatch is centred vertically. For example, a field 20 high with a 12-high icon
			// draws it at y=4.
			icon.paintIcon(this, g, iconGap, (getHeight() - icon.getIconHeight()) / 2);
		}
	}

	private static final long KEY = HashStamp.join(-5326062209422369982L, -6740991076747753320L, null).mix(261454002169106L);
}

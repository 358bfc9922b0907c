/*
 * Label that sets and paints its text through Swing, but swallows a ClassCastException from either
 * step while its current text is HTML and rethrows it otherwise. Tool tips come from
 * SafeHtmlToolTip, whose isHtml test both paths use.
 */
package app.binding;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JToolTip;

class SafeHtmlLabel extends JLabel {

    // ClassCastException is swallowed only while the text is HTML
    public void setText(String text) {
        try {
            super.setText(text);
        } catch (ClassCastException ex) {
            if (isHtml(this.getText())) {
                return;
            } else {
                throw ex;
            }
        }
    }

    /**
     * Painting follows the same rule as setText; a swallowed exception ends this paint pass early.
     */
    protected void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        } catch (ClassCastException ex) {
            if (isHtml(this.getText())) {
                return;
            } else {
                throw ex;
            }
        }
    }

    /**
     * Each tool tip is a new SafeHtmlToolTip bound to this label.
     */
    public JToolTip createToolTip() {
        JToolTip tip = new SafeHtmlToolTip();
        tip.setComponent(this);
        return tip;
    }

    private static boolean isHtml(String text) {
        return SafeHtmlToolTip.isHtml(text);
    }
}

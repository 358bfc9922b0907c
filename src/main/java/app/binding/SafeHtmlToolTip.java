package app.binding;

import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * Tool tip that ignores ClassCastException from setting text or painting while its text is HTML.
 */
class SafeHtmlToolTip extends JToolTip {

  SafeHtmlToolTip() {
  }

  public void setTipText(String text) {
    try {
      super.setTipText(text);
    } catch (ClassCastException ex) {
      if (!isHtml(getTipText())) {
        throw ex;
      }
    }
  }

  protected void paintComponent(Graphics g) {
    try {
      super.paintComponent(g);
    } catch (ClassCastException ex) {
      if (!isHtml(getTipText())) {
        throw ex;
      }
    }
  }

  static boolean isHtml(String text) {
    return BasicHTML.isHTMLString(text);
  }
}

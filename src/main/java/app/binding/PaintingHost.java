package app.binding;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints on top of a renderer component after the component has painted itself.
 */
interface PaintingHost {

  void paintRenderer(JComponent component, Graphics g);
}

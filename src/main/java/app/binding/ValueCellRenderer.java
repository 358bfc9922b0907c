/*
 * Renders DecoratedValue cells in lists and tables as a centred horizontal line plus a painted
 * trailing icon in place of text. Each configure call sets up a Swing default renderer, blanks its
 * text and stores the value in one shared field. Because that one field carries the value, each
 * paint has to follow the configure call for its own cell.
 */
package app.binding;

import app.table.DecoratedValue;
import app.table.TableStyles;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders decorated values in lists and tables.
 */
public class ValueCellRenderer implements ListCellRenderer, TableCellRenderer, PaintingHost {

  /**
   * Both delegates receive this renderer, and paintRenderer reads the value stored by the most
   * recent configure call.
   */
  private final DefaultListCellRenderer listRenderer;
  private final DefaultTableCellRenderer tableRenderer;
  private DecoratedValue selectedItem = null;


  public ValueCellRenderer() {
    this.listRenderer = new PaintHookRenderer(this);
    this.tableRenderer = new ValueTableRenderer(this);
  }

  public Component getListCellRendererComponent(JList list, Object value,
          int index, boolean isSelected, boolean cellHasFocus) {
    JLabel delegate = (JLabel) listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    // A fixed 30x20 preferred size keeps cell size independent of content, since the label holds
    // no text.
    delegate.setPreferredSize(new Dimension(30, 20));
    // The text is cleared so the cell shows the painted line and icon rather than the value's
    // toString.
    delegate.setText("");
    if (value instanceof DecoratedValue) {
      this.selectedItem = (DecoratedValue) value;
      if (!OptionItem.flag) return delegate;
    }
    // When this line is reached, clearing the stored item makes paintRenderer draw nothing for
    // this cell.
    this.selectedItem = null;
    return delegate;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
    JLabel delegate = (JLabel) tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    delegate.setPreferredSize(new Dimension(30, 20));
    delegate.setText("");
    if (value instanceof DecoratedValue) {
      this.selectedItem = (DecoratedValue) value;
      if (!OptionItem.flag) return delegate;
    }
    this.selectedItem = null;
    return delegate;
  }

  public void paintRenderer(JComponent component, Graphics gfx) {
    Graphics2D g = (Graphics2D) gfx;
    Dimension size = component.getSize();
    if (selectedItem != null) {
      Color color = g.getColor();
      Stroke stroke = g.getStroke();
      Object antialias = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      try {
        //
        // Initialize
        //
        g.setColor(component.getForeground());
        g.setStroke(TableStyles.LINE_STROKE);
        Insets insets = component.getInsets();
        // Null insets are replaced by zero insets so the arithmetic below stays valid.
        if (insets == null) {
          insets = new Insets(0, 0, 0, 0);
        }
        //
        // Render line
        //
        int y = insets.top + (int) ((size.getHeight() - insets.top - insets.bottom) / 2d);
        // The line starts 5 px inside the left inset on the vertical centre and stops before the
        // lead and trail widths plus a 5 px margin. Example: width 100, height 20, no insets, lead
        // 10, trail 16 gives a line from x=5 to x=69 at y=10.
        g.drawLine(insets.left + 5, y, (int) (size.getWidth() - 5d - selectedItem.getLeadWidth() - selectedItem.getTrailWidth()) - insets.right, y);
        //
        // Render icon
        //
        AffineTransform at = AffineTransform.getTranslateInstance(size.getWidth() - 5d - selectedItem.getTrailWidth() - insets.right, y);
        // With the same numbers, the icon origin is x=79 (100-5-16), y=10. Antialiasing is
        // switched on only after the centre line has been drawn.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        selectedItem.paint(g, at);
        //
        // Right separation
        //
        if (selectedItem.getTrailWidth() > 0) {
          // A vertical separator 5 px from the right edge, inset one pixel at top and bottom, is
          // drawn only when the item has a trail width.
          g.drawLine((int) size.getWidth() - 5, insets.top + 1, (int) (size.getWidth() - 5d), (int) (size.getHeight() - insets.bottom - 1d));
        }
      }
      finally {
        // The Graphics state is restored even if painting throws, so later drawing on it sees the
        // original color, stroke and hint.
        g.setColor(color);
        g.setStroke(stroke);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias);
      }
    }
  }
}

/*
 * Tests the cell renderers. ValueRenderer translates option values through a MessageSource and
 * follows an editor's enabled state, ImageOptionRenderer scales images to fit a box and shows a
 * text when there is no image, and ValueCellRenderer paints a DecoratedValue inside its cell.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.table.DecoratedValue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

public class RenderersTest {

  /** Translates only the keys of its table. */
  static class Source implements MessageSource {
    /**
     * Holds alternating key and translation pairs, while asked logs every key that translate is
     * called with.
     */
    final String[] table;
    final List asked = new ArrayList();

    Source(String... table) {
      this.table = table;
    }

    public String translate(String key) {
      asked.add(key);
      // Steps over the pairs, so table[i] is a key and table[i + 1] is its translation. A key that
      // is not found comes back unchanged.
      for (int i = 0; i < table.length; i += 2) {
        if (table[i].equals(key)) {
          return table[i + 1];
        }
      }
      return key;
    }

    public JButton createButton(String key) {
      return new JButton(key);
    }

    public Action getAction(String key) {
      return null;
    }
  }

  @Test
  public void valueRendererShowsTranslatedValue() {
    OptionItem item = new BoolOptionItem("color", false);
    // The value key is built as item name, then ".VALUE.", then the value, so "red" looks up
    // "color.VALUE.red" and shows "Rot". "blue" has no entry and is shown as is.
    Source source = new Source("color.VALUE.red", "Rot");
    ValueRenderer r = new ValueRenderer(item, source);
    JTable table = new JTable();
    JLabel cell = (JLabel) r.getTableCellRendererComponent(table, "red", false, false, 0, 0);
    assertEquals("Rot", cell.getText());
    cell = (JLabel) r.getTableCellRendererComponent(table, "blue", false, false, 0, 0);
    assertEquals("blue", cell.getText());
    r.getListCellRendererComponent(new JList(), "red", 0, false, false);
    // Three renderings were made, but only two lookups were recorded.
    assertEquals(2, source.asked.size());

    BindingListenersTest.Ed state = new BindingListenersTest.Ed(item);
    // Once a state editor is attached, the enabled look follows it: false by default and true
    // after select is set to TRUE.
    r.setState(state);
    assertFalse(r.getTableCellRendererComponent(table, "red", false, false, 0, 0).isEnabled());
    state.select = Boolean.TRUE;
    assertTrue(r.getListCellRendererComponent(new JList(), "red", 0, false, false).isEnabled());
  }

  @Test
  public void imageRendererScalesToFit() {
    // A 200 by 100 image is fitted into a 48 by 48 box keeping its aspect ratio, giving 48 by 24.
    // A 100 by 200 image gives 24 by 48. The renderer itself serves as the label's icon.
    ImageOptionRenderer r = new ImageOptionRenderer(new Source(), 48, 48);
    JLabel cell = (JLabel) r.getListCellRendererComponent(new JList(),
        new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), 0, false, false);
    assertSame(r, cell.getIcon());
    assertEquals(48, r.getIconWidth());
    assertEquals(24, r.getIconHeight());
    r.getTableCellRendererComponent(new JTable(),
        new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB), false, false, 0, 0);
    assertEquals(24, r.getIconWidth());
    assertEquals(48, r.getIconHeight());
  }

  @Test
  public void imageRendererShowsNoImageText() {
    // Without a source, the no-image key is shown as the label text. Both a null value and an
    // ImageValue with no URL count as having no image.
    ImageOptionRenderer r = new ImageOptionRenderer(null, 24, 24);
    JLabel cell = (JLabel) r.getTableCellRendererComponent(new JTable(), null, false, false, 0,
        0);
    assertEquals("IMAGE_OPTION_ITEM.NO_IMAGE", cell.getText());
    assertNull(cell.getIcon());
    r = new ImageOptionRenderer(new Source("IMAGE_OPTION_ITEM.NO_IMAGE", "kein Bild"), 24, 24);
    cell = (JLabel) r.getTableCellRendererComponent(new JTable(), new ImageValue(null, null),
        false, false, 0, 0);
    assertEquals("kein Bild", cell.getText());
  }

  @Test
  public void decoratedValueIsPaintedInItsCell() {
    final List transforms = new ArrayList();
    DecoratedValue value = new DecoratedValue() {
      public double getLeadWidth() {
        return 4;
      }

      public double getTrailWidth() {
        return 6;
      }

      public void paint(Graphics2D g, AffineTransform transform) {
        transforms.add(transform);
      }
    };
    // The decorated value reports a lead width of 4 and a trail width of 6. The cell's preferred
    // width comes to 30, its text is empty, and painting passes a translate of (18, 10) and leaves
    // a visible pixel at (25, 5).
    ValueCellRenderer r = new ValueCellRenderer();
    Component cell = r.getListCellRendererComponent(new JList(), value, 0, false, false);
    assertEquals("", ((JLabel) cell).getText());
    cell.setSize(cell.getPreferredSize());
    assertEquals(30, cell.getWidth());
    BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    cell.paint(g);
    g.dispose();
    assertEquals(AffineTransform.getTranslateInstance(18, 10), transforms.get(0));
    assertTrue(image.getRGB(25, 5) != 0);

    cell = r.getTableCellRendererComponent(new JTable(), "plain", false, false, 0, 0);
    cell.setSize(30, 20);
    cell.paint(new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB).createGraphics());
    // A plain string is painted without calling the DecoratedValue, so only one transform is
    // recorded.
    assertEquals(1, transforms.size());
  }
}

/*
 * Renders image values in lists and tables by acting as its own Icon. Each renderer call resolves
 * the value to an Image and stores it, with its scaled size, in shared fields. It then sets this
 * object as the icon of the delegate Swing renderer, so paintIcon and the size getters describe
 * the cell rendered last. Values may be ImageValue, Image or URL. In tables, null and empty
 * ImageValue values show a translated "no image" label.
 */
package app.binding;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer and Icon to display an Image in lists and tables
 */
public class ImageOptionRenderer
  implements Icon, ListCellRenderer, TableCellRenderer {

  /**
   * Bounds for list icons: the longer side of an image is scaled to maxWidth or to maxHeight.
   */
  int maxWidth;
  int maxHeight;
  private Image image;
  private int imageWidth;
  private int imageHeight;
  private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
  private DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
  private MessageSource source;
  private String emptyLabel;

  /**
   * construct a renderer with a maximum icon size
   * @param source MessageSource
   * @param maxWidth int
   * @param maxHeight int
   */
  public ImageOptionRenderer(MessageSource source, int maxWidth, int maxHeight) {
    this.source = source;
    // Without a MessageSource, the label comes from the shared Messages instance.
    if (source != null) {
      emptyLabel = source.translate("IMAGE_OPTION_ITEM.NO_IMAGE");
    }
    else {
      emptyLabel = Messages.getInstance().translate(
          "IMAGE_OPTION_ITEM.NO_IMAGE");
    }
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }

  /**
   * renders a list element
   * @param list JList
   * @param value Object
   * @param index int
   * @param isSelected boolean
   * @param cellHasFocus boolean
   * @return Component
   */
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus) {

    // Passes an empty string so the delegate applies only list colors and selection; icon and text
    // are set below.
    listRenderer.getListCellRendererComponent(list, "", index, isSelected,
                                              cellHasFocus);
    if (value == null) {
      listRenderer.setIcon(null);
      listRenderer.setText(" ");
      image = null;
    }
    else {
      // Clears the image before the type tests, so an unsupported value type ends with no icon and
      // empty text.
      image = null;
      if (value instanceof ImageValue) {
        image = ( (ImageValue) value).getImage();
      }
      else if (value instanceof Image) {
        image = (Image) value;
      }
      else if (value instanceof java.net.URL) {
        try {
          // A URL is read synchronously on every render; if the read fails, the cell has no icon.
          image = javax.imageio.ImageIO.read((URL) value);
        }
        catch (IOException ex) {
          image = null;
        }
      }

      if (image != null) {
        imageWidth = image.getWidth(listRenderer);
        imageHeight = image.getHeight(listRenderer);
        // Scales to fit the bounds while keeping the ratio. A 200x100 image with maxWidth 24 gives
        // factor 200/24 ≈ 8.33, so it becomes 24x12. Small images are scaled up: a 10x10 image
        // with maxHeight 24 becomes 24x24.
        if (imageWidth > imageHeight) {
          double factor = ( (double) imageWidth / (double) maxWidth);
          imageWidth = maxWidth;
          imageHeight = (int) ( (double) imageHeight / factor);
        }
        else {
          double factor = ( (double) imageHeight / (double) maxHeight);
          imageWidth = (int) ( (double) imageWidth / factor);
          imageHeight = maxHeight;
        }
        listRenderer.setIcon(this);
      }
      else {
        listRenderer.setIcon(null);
        listRenderer.setText("");
      }
    }
    return listRenderer;
  }

  /**
   * paints the icon to a graphics object
   * @param c Component
   * @param g Graphics
   * @param x int
   * @param y int
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (image != null) {
      // When the component is shorter than the scaled icon, the image is shrunk by corr and moved
      // down by half the lost height. For example, imageHeight 48 in a 24-pixel component gives
      // corr 0.5, so the image is drawn 24 high at y + 12.
      if (c.getHeight() < imageHeight) {
        float targetHeight = (float) c.getHeight();
        float corr = targetHeight / (float) imageHeight;
        g.drawImage(image, x, (int) (y + imageHeight * 0.5f * (1 - corr)),
                    (int) (imageWidth * corr), (int) (imageHeight * corr), c);
      }
      else {
        g.drawImage(image, x, y, imageWidth, imageHeight, c);
      }
    }
  }

  /**
   * returns the icon width
   * @return int
   */
  public int getIconWidth() {
    return imageWidth;
  }

  /**
   * returns the icon height
   * @return int
   */
  public int getIconHeight() {
    return imageHeight;
  }

  /**
   * returns a cell renderer component
   * @param table JTable
   * @param value Object
   * @param isSelected boolean
   * @param hasFocus boolean
   * @param row int
   * @param column int
   * @return Component
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    JComponent renderer;

    if (value != null) {
      image = null;
      String tooltip = value.toString();
      if (value instanceof ImageValue) {
        ImageValue imgValue = (ImageValue) value;
        // An empty ImageValue shows the emptyLabel text, with no icon and no tooltip.
        if (imgValue.isEmpty()) {
          tableRenderer.setIcon(null);
          renderer = (JComponent) tableRenderer.
              getTableCellRendererComponent(table, emptyLabel, isSelected,
                                            hasFocus, row, column);
          renderer.setToolTipText(null);
          return renderer;
        }
        image = ( (ImageValue) value).getImage();
        // For an ImageValue the tooltip is its URL, or none when it has no URL; other values keep
        // their toString as the tooltip.
        URL url = imgValue.getUrl();
        if (url != null) {
          tooltip = url.toString();
        }
        else {
          tooltip = null;
        }
      }
      else if (value instanceof Image) {
        image = (Image) value;
      }
      else if (value instanceof java.net.URL) {
        try {
          image = javax.imageio.ImageIO.read((URL) value);
        }
        catch (IOException ex) {
          image = null;
        }
      }

      renderer = (JComponent) tableRenderer.getTableCellRendererComponent(table, "",
          isSelected, hasFocus, row, column);

      if (image != null) {
        // Unlike lists, table icons fit a fixed 48x48 box whatever maxWidth and maxHeight are;
        // listRenderer serves only as the ImageObserver.
        imageWidth = image.getWidth(listRenderer);
        imageHeight = image.getHeight(listRenderer);
        if (imageWidth > imageHeight) {
          double factor = ( (double) imageWidth / (double) 48);
          imageWidth = 48;
          imageHeight = (int) ( (double) imageHeight / factor);
        }
        else {
          double factor = ( (double) imageHeight / (double) 48);
          imageWidth = (int) ( (double) imageWidth / factor);
          imageHeight = 48;
        }
        tableRenderer.setIcon(this);
        tableRenderer.setText("");
      }
      else {
        // When no image can be loaded, the cell stays blank apart from the tooltip, because the
        // delegate received an empty string.
        tableRenderer.setIcon(null);
      }

      renderer.setToolTipText(tooltip);

      return renderer;
    }
    else {
      tableRenderer.setIcon(null);
      renderer = (JComponent) tableRenderer.
          getTableCellRendererComponent(table, emptyLabel, isSelected,
                                        hasFocus, row, column);
      renderer.setToolTipText(null);
      return renderer;
    }
  }
}

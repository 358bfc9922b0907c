package app.binding;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An entry of an icon list: an icon and the URL it was loaded from. Either may be null.
 */
public class ImageValue {

  private final Icon icon;
  private final URL url;

  public ImageValue(Icon icon, URL url) {
    this.icon = icon;
    this.url = url;
  }

  public Icon getIcon() {
    return icon;
  }

  public URL getUrl() {
    return url;
  }

  /**
   * returns the image of the icon, painting the icon into a new image unless it is an ImageIcon
   */
  public Image getImage() {
    if (icon == null) {
      return null;
    }
    if (icon instanceof ImageIcon) {
      return ((ImageIcon) icon).getImage();
    }
    BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()),
        Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return image;
  }

  public boolean isEmpty() {
    return icon == null && url == null;
  }
}

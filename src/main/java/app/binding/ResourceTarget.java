/*
 * Accepts images, URLs and ImageValue items, and returns a collection through getItems.
 */
package app.binding;

import java.awt.Image;
import java.net.URL;
import java.util.Collection;

public interface ResourceTarget {

    Collection getItems();

    void addImage(Image image);

    void addUrl(URL url);

    void addItem(ImageValue item);
}

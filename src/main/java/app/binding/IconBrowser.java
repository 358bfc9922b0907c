package app.binding;

import java.net.URL;

/**
 * The list of icons an IconOptionItem chooses from.
 */
public interface IconBrowser {

  /**
   * Selects the entry, adding it if the list does not hold it.
   */
  void apply(ImageValue value);

  /**
   * Returns the entry for the URL, or null.
   */
  Object lookup(URL url);
}

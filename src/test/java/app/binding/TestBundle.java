/*
 * Supplies one resource entry, which maps the key OK_ACTION to the text Okay.
 */
package app.binding;

import java.util.ListResourceBundle;

public class TestBundle extends ListResourceBundle {

  protected Object[][] getContents() {
    return new Object[][] {{"OK_ACTION", "Okay"}};
  }
}

/*
 * Option item holding a URL value; all instances share one static UrlCellEditor as their table
 * editor.
 */
package app.binding;

import java.net.URL;

import javax.swing.table.TableCellEditor;

/**
 * item type for URL
 */
class URLOptionItem extends TypedOptionItem {
  private static TableCellEditor sharedEditor = new UrlCellEditor();

  public URLOptionItem(String name, URL url) {
    super(name, url);
    setValueClass(URL.class);
    setAttribute(OptionKeys.EDITOR, sharedEditor);
  }

  public void setValue(Object object) {
    // Only URLs and null are stored; any other object, such as a String, raises
    // IllegalArgumentException naming its class.
    if (object instanceof URL || object == null ) {
      super.setValue(object);
    }
    else {
      throw new IllegalArgumentException("Argument type mismatch. Expected java.net.URL but was " + object.getClass().getName());
    }
  }

  /**
   * returns the type name
   *
   * @return String
   */
  public String typeName() {
    return "URL";
  }

}

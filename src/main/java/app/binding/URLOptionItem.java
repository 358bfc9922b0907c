package app.binding;

import java.net.URL;

import javax.swing.table.TableCellEditor;

/**
 * item type for URL
 */
class URLOptionItem extends TypedOptionItem {
  /**
   * One editor instance is shared by all URL items.
   */
  private static TableCellEditor sharedEditor = new UrlCellEditor();

  public URLOptionItem(String name, URL url) {
    super(name, url);
    // The Class is resolved once and cached in urlClass; a failed lookup becomes
    // NoClassDefFoundError.
    setValueClass(urlClass == null ? (urlClass = loadClass("java.net.URL")) :
                  urlClass);
    setAttribute(OptionKeys.EDITOR, sharedEditor);
  }

  public void setValue(Object object) {
    // Only URL or null is accepted; any other type throws with the actual class name.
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
  static Class urlClass, valueClass;
  static Class loadClass(String className){
    try {
      return  Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}

/*
 * One-way converter that turns File values into path text; parsing throws
 * UnsupportedOperationException.
 */
package app.binding;

import app.convert.Converter;

import java.io.File;
import java.io.IOException;

class FileStringConverter implements Converter {

  FileStringConverter() {}
  
  /**
  * Returns a String describing a File or the String.
  */
  public String formatValue(Object value, Class c) throws IllegalArgumentException {
    // Strings are returned unchanged; null and values of any other type become empty text.
    if (value instanceof File) {
      try {
        return ((File)value).getCanonicalPath();
      }
      catch (IOException iox) {
        // If canonical resolution fails with an IOException, the unresolved absolute path is
        // returned instead.
        return ((File)value).getAbsolutePath();
      }
    }
    else return value instanceof String ? (String)value : "";
  }


  public Object parseValue(String s, Class targetClass) throws IllegalArgumentException {
    throw new UnsupportedOperationException();
  }
}

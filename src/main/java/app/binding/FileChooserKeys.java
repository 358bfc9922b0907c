package app.binding;

/**
 * Attribute keys of file items.
 */
final class FileChooserKeys {

  /**
   * Attribute key for a JFileChooser to use instead of a new one.
   */
  static final String CHOOSER = "FileOptionItem.fileChooser";

  private FileChooserKeys() {
  }
}

package app.binding;

/**
 * Classes loaded by name on first use.
 */
final class ClassLookup {

  static Class colorClass;

  private ClassLookup() {
  }

  /**
   * Loads a class by name; a missing class is a NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

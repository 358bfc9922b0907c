/*
 * Sends library error messages to the java.util.logging logger named "app" at SEVERE level.
 */
package app.core;

import java.util.logging.Logger;

/**
 * Reports errors of the library.
 */
public final class Log {

  private static final Logger LOGGER = Logger.getLogger("app");

  private Log() {
  }

  public static void error(String message) {
    LOGGER.severe(message);
  }
}

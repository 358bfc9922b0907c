/*
 * Answers every key with an empty value (null, 0, 0.0 or false) and ignores the source given to
 * its constructor.
 */
package app.layout;

import app.reflect.DataProvider;

/**
 * Gives 0 for every key.
 */
class ZeroIntProvider implements DataProvider {

  ZeroIntProvider(final Object source) {
  }

  public Object get(final Object key) {
    return null;
  }

  public int getInt(final Object key) {
    return 0;
  }

  public double getDouble(final Object key) {
    return 0d;
  }

  public boolean getBool(final Object key) {
    return false;
  }
}

/*
 * Holds no members, and the private constructor blocks instantiation.
 */
package app.binding;

final class Defaults
{
  private Defaults()
  {
  }
}

package app.binding;

/**
 * Owner of a button whose presses it performs.
 */
interface ButtonHost {

  void performAction();
}

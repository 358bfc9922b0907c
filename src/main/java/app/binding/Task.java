package app.binding;

/**
 * A piece of work run later.
 */
interface Task {

  void execute();
}

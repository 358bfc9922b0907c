package app.binding;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A text field that runs its search task on the event thread when Enter is pressed.
 */
class SearchField extends JTextField {

  private final Task task;

  SearchField(Task task) {
    this.task = task;
    addKeyListener(new EnterKeyListener(this));
  }

  void submit() {
    SwingUtilities.invokeLater(new TaskRunnable(task));
  }
}

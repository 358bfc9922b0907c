package app.binding;

/**
 * A runnable that delegates to a <tt>Task</tt>.
 */
class TaskRunnable implements Runnable {
   private final Task task;


   TaskRunnable(Task task_) {
      task = task_;
   }


   /**
    * Lets a Task be passed wherever a Runnable is expected.
    */
   public void run() {
      task.execute();
   }
}

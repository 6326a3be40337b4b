/*
 * Only holds the abstract ClickTask type, a Runnable that carries a name; TaskRunner itself cannot
 * be instantiated.
 */
package task;

/**
 * Holder of the task type that screens hand to runTask / runAfterAdTask.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /**
     * A named piece of work run on a click, possibly after an ad has closed.
     */
    public abstract static class ClickTask implements Runnable {

        private final String name;

        public ClickTask(String name) {
            this.name = name;
        }
    }
}

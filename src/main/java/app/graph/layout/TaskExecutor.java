package app.graph.layout;

import java.util.List;

/** Runs a list of node tasks. */
interface TaskExecutor {

    /** Runs each task and returns when all are done. */
    void execute(List tasks);
}

package app.graph.layout;

/** What the models, the pass and the actions of one spring layout run read. */
public interface LayoutContext {

    LayoutModel getModel();

    LayoutSnapshot getSnapshot();

    /** Width of the drawing area. */
    double getWidth();

    /** Height of the drawing area. */
    double getHeight();

    /** 0 at the first iteration, 1 at the last. */
    double getProgress();

    SpringLayout getConfig();

    /** Runs the tasks one after the other. */
    TaskExecutor getSerialExecutor();

    /** Runs the tasks at the same time and returns when all are done. */
    TaskExecutor getParallelExecutor();

    LayoutRandom getRandom();
}

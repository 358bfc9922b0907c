package app.table;

/**
 * An animation that runs for a given time. Its progress goes from 0 to 1 through setZoom between
 * refresh, which begins it, and dispose, which ends it; the parent listener hears both.
 */
abstract class TimedAnimation {

    private final LifecycleListener parent;
    /** The running time in milliseconds. */
    final long duration;

    TimedAnimation(LifecycleListener parent, long duration) {
        this.parent = parent;
        this.duration = duration;
    }

    public void refresh() {
        parent.onBegin();
    }

    public abstract void setZoom(double progress);

    public void dispose() {
        parent.onEnd();
    }
}

package app.table;

/**
 * Hears when an animation begins and when it ends.
 */
interface LifecycleListener {

    void onBegin();

    void onEnd();
}

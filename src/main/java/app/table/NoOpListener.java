/*
 * Lifecycle listener whose begin and end callbacks do nothing.
 */
package app.table;

class NoOpListener implements LifecycleListener {
	public void onBegin() {
	}

	public void onEnd() {
	}
}

package app.layout2;

import app.reflect.DataProvider;

/**
 * Kept on the graph next to the strategy map of a stage; it answers from the map the stage is
 * filling, or as an empty provider while the stage has none.
 */
class CoreListener implements DataProvider {
	private final LayoutStage stage;

	CoreListener(LayoutStage stage) {
		this.stage = stage;
	}

	public Object get(Object key) {
		return stage.coreLayout == null ? null : stage.coreLayout.get(key);
	}

	public int getInt(Object key) {
		return stage.coreLayout == null ? 0 : stage.coreLayout.getInt(key);
	}

	public double getDouble(Object key) {
		return stage.coreLayout == null ? 0 : stage.coreLayout.getDouble(key);
	}

	public boolean getBool(Object key) {
		return stage.coreLayout != null && stage.coreLayout.getBool(key);
	}
}

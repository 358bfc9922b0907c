/*
 * After the base setup, installs a new TreeLayout with ratio 20 as the layouter's layout; no
 * per-node strategy is stored here.
 */
package app.layout2;

import app.layout.TreeLayout;

class SpacingStage extends LayoutStage {
	protected SpacingStage() {
	}

	protected void initLayout() {
		super.initLayout();
		TreeLayout aLayout = new TreeLayout();
		aLayout.setRatio(20d);
		layouter.setLayout(aLayout);
	}

}

/*
 * Lays out the whole tree from the root down with one default Sizing, set to horizontal
 * orientation and depth 1, applied to every node recursively through layoutNode.
 */
package app.layout2;

import app.layout.Orientation;
import app.layout.Sizing;
import app.routing.RoutingUtils;

class CenterNodeStage extends LayoutStage {
	protected CenterNodeStage() {}

	protected void initLayout() {
		super.initLayout();
		Sizing strategy = new Sizing();
		strategy.setOrientation(Orientation.HORIZONTAL);

		strategy.setDepth(1);

		layoutNode(RoutingUtils.rootOf(layoutGraph), strategy);
	}
}

/*
 * Applies one FIXED/FIXED Sizing, horizontal with depth 1, to the root and recursively to every
 * descendant through layoutNode.
 */
package app.layout2;

import app.layout.Kind;
import app.layout.Orientation;
import app.layout.Sizing;
import app.routing.RoutingUtils;

class FixedCenterStage extends LayoutStage {
	protected FixedCenterStage() {}

	protected void initLayout() {
		super.initLayout();
		Sizing strategy = new Sizing(Kind.FIXED, Kind.FIXED);
		strategy.setOrientation(Orientation.HORIZONTAL);

		strategy.setDepth(1);

		layoutNode(RoutingUtils.rootOf(layoutGraph), strategy);
	}
}

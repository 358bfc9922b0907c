/*
 * Gives the root a Balancer strategy and divides its children into two halves. Each child in the
 * first half gets a centered horizontal TreeLayouter, and its descendants get a centered
 * TreeLayout. The remaining children get the default horizontal layouter, and their descendants
 * the default TreeLayout. Calling applyCoreLayout and then layoutChildren lets a child hold a
 * different strategy from its subtree.
 */
package app.layout2;

import app.graph.LayoutGraph;
import app.layout.Balancer;
import app.layout.Kind;
import app.layout.Orientation;
import app.layout.TreeLayout;
import app.layout.TreeLayouter;
import app.reflect.Edge;
import app.reflect.Node2;
import app.routing.RoutingUtils;

class SplitRowStage extends LayoutStage {
	protected SplitRowStage() {}

	protected void initLayout() {
		boolean singleIteration = Flags.singleIteration;
		super.initLayout();
		Node2 root = RoutingUtils.rootOf(layoutGraph);

		applyCoreLayout(root, new Balancer());

		TreeLayout left = new TreeLayout(Kind.CENTER);
		TreeLayout right = new TreeLayout();

		TreeLayouter leftLayouter = new TreeLayouter(Kind.CENTER);
		leftLayouter.setOrientation(Orientation.HORIZONTAL);
		TreeLayouter rightLayouter = new TreeLayouter();
		rightLayouter.setOrientation(Orientation.HORIZONTAL);

		// the first half of the root's children goes left, the rest right
		int middle = root.getChildCount() / 2;
		Edge edge = root.getFirstEdge();
		int idx = 0;
		layoutGraph = (LayoutGraph)root.getGraph();
		while (edge != null) {
			Node2 child = edge.target();
			if (idx < middle) {
				applyCoreLayout(child, leftLayouter);
				layoutChildren(child, left);
				if (singleIteration) { applyCoreLayout(child, rightLayouter); layoutChildren(child, right); }
			} else {
				applyCoreLayout(child, rightLayouter);
				layoutChildren(child, right);
			}
			++idx;
			edge = edge.next();
			// With Flags.singleIteration set, only the first child is processed.
			if (singleIteration) { break; }
		}

	}
}

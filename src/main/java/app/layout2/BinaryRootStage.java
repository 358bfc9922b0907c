/*
 * Lays out a tree whose root must have exactly two children. The root gets a pair strategy built
 * from a SPLIT sizing and a FIXED sizing. The first child's subtree is then laid out with the
 * SPLIT sizing and the second child's with the FIXED one, both vertical with depth 1.
 */
package app.layout2;

import app.layout.CompositeStrategy;
import app.layout.Kind;
import app.layout.Orientation;
import app.layout.Sizing;
import app.reflect.Node2;
import app.routing.RoutingUtils;
import app.table.HashStamp;

class BinaryRootStage extends LayoutStage {
	protected BinaryRootStage() {
	}

	protected void initLayout() {
		long k = lookupKey ^ 0x28ce5ffa366cL;

		super.initLayout();
		Node2 root = RoutingUtils.rootOf(layoutGraph);

		Sizing subSplit = new Sizing(Kind.SPLIT, Kind.SPLIT);
		subSplit.setOrientation(Orientation.VERTICAL);
		subSplit.setDepth(1);
		Sizing subHalf = new Sizing(Kind.FIXED, Kind.FIXED);
		subHalf.setOrientation(Orientation.VERTICAL);
		subHalf.setDepth(1);
		CompositeStrategy rootStrategy = new CompositeStrategy(Kind.PAIR, subSplit, subHalf);
		try {
			applyCoreLayout(root, rootStrategy);
			// This check runs after the root's strategy is already stored in coreLayout, so a
			// non-binary root throws with that entry in place.
			if (root.getChildCount() != 2) {
				throw new IllegalStateException("May only be used with a binary tree.");
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		// Edge order decides the sides: the first outgoing edge's target gets subSplit and the
		// next one gets subHalf.
		Node2 left = root.getFirstEdge().target();
		Node2 right = root.getFirstEdge().next().target();
		layoutNode(left, subSplit);
		layoutNode(right, subHalf);
	}

	private static final long lookupKey =
			HashStamp.join(-1836749621339930167L, 5071007012106829133L, null).mix(220583717320201L);

}

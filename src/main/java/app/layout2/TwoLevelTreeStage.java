/*
 * Lays out a tree that must be binary for two levels. The root gets a pair of vertical tree
 * layouters. Both of its children share one centered composite built from a FIXED and a SPLIT
 * layouter. Each grandchild subtree is laid out recursively, with a FIXED sizing for the first
 * grandchild and a SPLIT sizing for the second. The root and both children are each checked for
 * exactly two children, and an IllegalStateException is thrown otherwise.
 */
package app.layout2;

import app.layout.CompositeStrategy;
import app.layout.Kind;
import app.layout.Orientation;
import app.layout.Sizing;
import app.layout.TreeLayouter;
import app.reflect.Node2;
import app.routing.RoutingUtils;
import app.table.HashStamp;

class TwoLevelTreeStage extends LayoutStage {
	protected TwoLevelTreeStage() {
	}

	protected void initLayout() {
		long k = lookupKey ^ 0x3bbd7fd02ad3L;

		super.initLayout();
		Node2 root = RoutingUtils.rootOf(layoutGraph);

		TreeLayouter half = new TreeLayouter(Kind.HALF);
		half.setOrientation(Orientation.VERTICAL);
		TreeLayouter split = new TreeLayouter();
		split.setOrientation(Orientation.VERTICAL);
		CompositeStrategy rootStrategy = new CompositeStrategy(Kind.PAIR, half, split);
		try {
			applyCoreLayout(root, rootStrategy);
			// The root's strategy is already stored when this throws.
			if (root.getChildCount() != 2) {
				throw new IllegalStateException("May only be used with a binary tree.");
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		Node2 left = root.getFirstEdge().target();
		Node2 right = root.getFirstEdge().next().target();

		half = new TreeLayouter(Kind.FIXED);
		half.setOrientation(Orientation.VERTICAL);
		split = new TreeLayouter(Kind.SPLIT);
		split.setOrientation(Orientation.VERTICAL);
		rootStrategy = new CompositeStrategy(Kind.CENTER, half, split);

		// Both children receive the same composite instance.
		applyCoreLayout(left, rootStrategy);
		applyCoreLayout(right, rootStrategy);

		Sizing subHalf = new Sizing(Kind.FIXED, Kind.FIXED);
		subHalf.setOrientation(Orientation.VERTICAL);
		subHalf.setDepth(1);

		Sizing subSplit = new Sizing(Kind.SPLIT, Kind.SPLIT);
		try {
			subSplit.setOrientation(Orientation.VERTICAL);
			subSplit.setDepth(1);
			// Checked only after both children's strategies are stored, so those entries stay in
			// the map if this throws.
			if (left.getChildCount() != 2) {
				throw new IllegalStateException("May only be used with a binary tree.");
			}
		} catch (IllegalStateException e) {
			throw e;
		}

		try {
			if (right.getChildCount() != 2) {
				throw new IllegalStateException("May only be used with a binary tree.");
			}
		} catch (IllegalStateException e) {
			throw e;
		}

		// Edge order decides the sizing: the first edge's target gets subHalf and the second gets
		// subSplit, on both sides.
		Node2 leftFirst = left.getFirstEdge().target();
		Node2 leftSecond = left.getFirstEdge().next().target();
		layoutNode(leftFirst, subHalf);
		layoutNode(leftSecond, subSplit);

		Node2 rightFirst = right.getFirstEdge().target();
		Node2 rightSecond = right.getFirstEdge().next().target();
		layoutNode(rightFirst, subHalf);
		layoutNode(rightSecond, subSplit);
	}

	private static final long lookupKey =
			HashStamp.join(6937990829212212047L, 7241570685008798490L, null).mix(272480485237954L);

}

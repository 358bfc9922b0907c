/*
 * Checks TransformLayout on a two-node graph with one bend and a target port offset. Options are
 * set through Messages.getItem, reached by reflection, and an item counts as enabled unless its
 * first option group is explicitly disabled. Each applyTransform acts on the graph as it stands,
 * so transforms within one test compound, and the expected coordinates are traced step by step
 * from the start state.
 */
package app.layout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.binding.Messages;
import app.binding.OptionItem;
import app.binding.OwnerRegistry;
import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.graph.transform.TransformSettings;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.PointList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

import org.junit.Test;

public class TransformLayoutTest {

	private final LayoutGraph graph = new LayoutGraph();
	private final Node2 a = graph.createNode();
	private final Node2 b = graph.createNode();
	private final Edge e = graph.createEdge(a, b);

	private TransformLayout layout(JPanel view) {
		// Start state: a is 10 by 20 centred at (10, 5), b is centred at (-4, 30), the edge's
		// target point is offset (0, -3), and the path has one bend at (2, 40).
		graph.setSize(a, new Dimension(10, 20));
		graph.setCenter(a, new Point(10, 5));
		graph.setCenter(b, new Point(-4, 30));
		graph.setTargetPoint(e, new Point(0, -3));
		PointList path = new PointList();
		path.add(new Point(2, 40));
		graph.setPath(e, path);
		TransformLayout layout = new TransformLayout();
		layout.setGraph(graph, view);
		return layout;
	}

	private static OptionItem item(Messages options, String key) throws Exception {
		// getItem is not accessible from here, so it is opened and invoked by reflection.
		Method getItem = Messages.class.getDeclaredMethod("getItem", String.class);
		getItem.setAccessible(true);
		return (OptionItem) getItem.invoke(options, key);
	}

	private static boolean enabled(OptionItem item) {
		Iterator groups = ((Collection) item.getAttribute(OptionItem.GROUPS)).iterator();
		// Only an explicit Boolean.FALSE counts as disabled, so a missing attribute reads as
		// enabled.
		return !Boolean.FALSE.equals(((OwnerRegistry) groups.next()).getAttribute("OptionGroup.enabled"));
	}

	@Test
	public void optionsOfferOperationsWithOneGroupEach() throws Exception {
		Messages options = layout(null).getOptions();
		assertEquals("MIRROR_ON_X-AXIS", options.getString("OPERATION"));
		assertFalse(options.getBoolean("ACT_ON_SELECTION_ONLY"));
		assertEquals(1.0, options.getDouble("SCALE_FACTOR"), 0);
		// The default operation mirrors on the x-axis, so scale options start disabled. Picking
		// SCALE enables only the scale group.
		assertFalse(enabled(item(options, "SCALE_FACTOR")));
		item(options, "OPERATION").setValue("SCALE");
		assertEquals(TransformSettings.SCALE, options.getChoice("OPERATION"));
		assertTrue(enabled(item(options, "SCALE_FACTOR")));
		assertTrue(enabled(item(options, "SCALE_NODE_SIZE")));
		assertFalse(enabled(item(options, "ROTATION_ANGLE")));
		assertFalse(enabled(item(options, "TRANSLATE_Y")));
	}

	@Test
	public void scaleDoublesCoordinatesAndPaths() throws Exception {
		TransformLayout layout = layout(null);
		Messages options = layout.getOptions();
		item(options, "OPERATION").setValue("SCALE");
		item(options, "SCALE_FACTOR").setValue(Double.valueOf(2));
		layout.applyTransform();
		// A factor of 2 doubles the node centres and the bend, while the node width and the port
		// offset stay the same.
		assertPoint(20, 10, graph.getCenter(a));
		assertPoint(-8, 60, graph.getCenter(b));
		assertPoint(4, 80, graph.getPath(e).points().get(0));
		assertEquals(10, graph.getNodeWidth(a), 0);
		assertPoint(0, -3, graph.getTargetPoint(e));

		item(options, "SCALE_NODE_SIZE").setValue(Boolean.TRUE);
		layout.applyTransform();
		// With node size scaling on, the second pass doubles again: a's centre goes from (20, 10)
		// to (40, 20), its width from 10 to 20, and the offset from (0, -3) to (0, -6).
		assertEquals(20, graph.getNodeWidth(a), 0);
		assertPoint(40, 20, graph.getCenter(a));
		assertPoint(0, -6, graph.getTargetPoint(e));
	}

	@Test
	public void mirrorRotateAndTranslateMoveNodesAndBends() throws Exception {
		TransformLayout layout = layout(null);
		Messages options = layout.getOptions();
		item(options, "OPERATION").setValue("MIRROR_ON_X-AXIS");
		layout.applyTransform();
		// Mirroring on the x-axis negates y: a goes from (10, 5) to (10, -5), and the offset from
		// (0, -3) to (0, 3).
		assertPoint(10, -5, graph.getCenter(a));
		assertPoint(0, 3, graph.getTargetPoint(e));
		item(options, "OPERATION").setValue("MIRROR_ON_Y-AXIS");
		layout.applyTransform();
		assertPoint(-10, -5, graph.getCenter(a));
		// Mirroring on the y-axis then negates x: a becomes (-10, -5), and the bend, already at
		// (2, -40), becomes (-2, -40).
		assertPoint(-2, -40, graph.getPath(e).points().get(0));
		item(options, "OPERATION").setValue("ROTATE");
		item(options, "ROTATION_ANGLE").setValue(Integer.valueOf(90));
		layout.applyTransform();
		// A 90-degree turn maps (x, y) to (-y, x), so a moves from (-10, -5) to (5, -10) and the
		// bend from (-2, -40) to (40, -2).
		assertPoint(5, -10, graph.getCenter(a));
		item(options, "OPERATION").setValue("TRANSLATE");
		item(options, "TRANSLATE_X").setValue(Double.valueOf(1));
		item(options, "TRANSLATE_Y").setValue(Double.valueOf(-1));
		layout.applyTransform();
		assertPoint(6, -11, graph.getCenter(a));
		// Translating by (1, -1) gives (6, -11) for a and (41, -3) for the bend.
		assertPoint(41, -3, graph.getPath(e).points().get(0));
	}

	@Test
	public void selectionOnlyMovesSelectedNodes() throws Exception {
		TransformLayout layout = layout(null);
		Messages options = layout.getOptions();
		item(options, "OPERATION").setValue("TRANSLATE");
		item(options, "TRANSLATE_X").setValue(Double.valueOf(5));
		item(options, "ACT_ON_SELECTION_ONLY").setValue(Boolean.TRUE);
		layout.applyTransform();
		// With selection only and no SELECTED_KEY map on the graph, a does not move.
		assertPoint(10, 5, graph.getCenter(a));
		app.reflect.NodeMap selected = graph.createNodeMap();
		selected.setBool(b, true);
		graph.setAttribute(TransformSettings.SELECTED_KEY, selected);
		layout.applyTransform();
		assertPoint(10, 5, graph.getCenter(a));
		// Once b is marked selected, only b shifts by 5, from (-4, 30) to (1, 30). a and the bend
		// stay where they were.
		assertPoint(1, 30, graph.getCenter(b));
		assertPoint(2, 40, graph.getPath(e).points().get(0));
	}

	@Test
	public void bestFitReplacesAngleOnlyWithView() throws Exception {
		JPanel view = new JPanel();
		view.setSize(400, 300);
		TransformLayout layout = layout(view);
		// Moving b to (10, 205) makes the graph tall, so the best-fit angle for a 400 by 300 view
		// is expected to fall between 45 and 135 degrees.
		graph.setCenter(b, new Point(10, 205));
		Messages options = layout.getOptions();
		item(options, "OPERATION").setValue("ROTATE");
		item(options, "APPLY_BEST_FIT_ROTATION").setValue(Boolean.TRUE);
		double best = TransformSettings.computeBestFitRotation(graph, 400, 300);
		assertTrue(best > 45 && best < 135);
		layout.applyTransform();
		// The expected centre of a is its start point turned by the same best-fit angle, using the
		// rotate helper.
		Point turned = rotate(new Point(10, 5), best);
		assertPoint(turned.x, turned.y, graph.getCenter(a));
		assertTrue(bestFit(layout));

		// Setting the graph again with no view must leave the private bestFitRotation flag false
		// after the next apply.
		layout.setGraph(graph, null);
		layout.applyTransform();
		assertFalse(bestFit(layout));
	}

	private static boolean bestFit(TransformLayout layout) throws Exception {
		Field f = TransformLayout.class.getDeclaredField("bestFitRotation");
		f.setAccessible(true);
		return f.getBoolean(layout);
	}

	private static Point rotate(Point p, double degrees) {
		double r = Math.toRadians(degrees);
		// This is a counterclockwise rotation in the usual axis convention, with the angle in
		// degrees converted to radians.
		return new Point(Math.cos(r) * p.x - Math.sin(r) * p.y, Math.sin(r) * p.x + Math.cos(r) * p.y);
	}

	private static void assertPoint(double x, double y, Point actual) {
		assertEquals(x, actual.x, 1e-9);
		assertEquals(y, actual.y, 1e-9);
	}
}

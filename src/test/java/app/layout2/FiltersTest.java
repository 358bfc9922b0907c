/*
 * Exercises the filter factories of GraphFilters and EdgeFilters on a three-node cycle and a fixed
 * index that holds only node a and edge e1. The membership and endpoint filters from the two
 * classes must agree on edges. Only EdgeFilters answers false for a non-edge, while the
 * GraphFilters versions throw ClassCastException. Selection filters resolve an element to its
 * descriptor and compare ids, and the handler from SelectionOwner is a no-op that leaves the graph
 * unchanged.
 */
package app.layout2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.data.BooleanFilter;
import app.graph.LayoutGraph;
import app.graph.SelectionHandler;
import app.graph.meta.Descriptor;
import app.reflect.DescriptorMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.table.GraphIndex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FiltersTest {

	private final LayoutGraph graph = new LayoutGraph();
	private final Node2 a = graph.createNode();
	private final Node2 b = graph.createNode();
	private final Node2 c = graph.createNode();
	/**
	 * The edges a→b, c→a and b→c form a cycle. e1 and e2 touch node a, which is in the index, and
	 * e3 does not, so only e3 fails the endpoint filter.
	 */
	private final Edge e1 = graph.createEdge(a, b);
	private final Edge e2 = graph.createEdge(c, a);
	private final Edge e3 = graph.createEdge(b, c);

	/* holds node a and edge e1 */
	private final GraphIndex index = new GraphIndex() {
		public boolean containsNode(Node2 node) {
			return node == a;
		}

		public boolean containsEdge(Edge edge) {
			return edge == e1;
		}
	};

	@Test
	public void indexFiltersAnswerByEdgeOrEnd() {
		GraphFilters graphFilters = new GraphFilters();
		EdgeFilters edgeFilters = new EdgeFilters();
		// Each array pairs the GraphFilters and EdgeFilters version of one filter, so the loop
		// checks that both give the same answers.
		BooleanFilter[] inIndex = {graphFilters.edgesIn(index), edgeFilters.edgesIn(index)};
		BooleanFilter[] endInIndex = {graphFilters.edgeEndpointsIn(index), edgeFilters.edgeEndpointsIn(index)};
		for (int i = 0; i < 2; i++) {
			assertTrue(inIndex[i].getBool(e1));
			assertFalse(inIndex[i].getBool(e2));
			assertTrue(endInIndex[i].getBool(e1));
			assertTrue(endInIndex[i].getBool(e2));
			assertFalse(endInIndex[i].getBool(e3));
		}
		// acceptAll is expected to accept even null.
		assertTrue(graphFilters.acceptAll().getBool(null));
	}

	@Test
	public void onlyEdgeFiltersTakeNonEdges() {
		GraphFilters graphFilters = new GraphFilters();
		EdgeFilters edgeFilters = new EdgeFilters();
		assertFalse(edgeFilters.edgesIn(index).getBool("x"));
		assertFalse(edgeFilters.edgeEndpointsIn(index).getBool(a));
		BooleanFilter[] throwing = {graphFilters.edgesIn(index), graphFilters.edgeEndpointsIn(index)};
		for (int i = 0; i < throwing.length; i++) {
			try {
				throwing[i].getBool("x");
				fail();
			} catch (ClassCastException expected) {
			}
		}
	}

	@Test
	public void selectionFiltersMatchDescriptorIds() {
		// Only a and b get descriptors. Looking up c yields null, and the selection filters are
		// expected to throw on it.
		final Map descriptors = new HashMap();
		descriptors.put(a, descriptor("n1"));
		descriptors.put(b, descriptor("n2"));
		DescriptorMap map = new DescriptorMap() {
			public Object get(Object element) {
				return descriptors.get(element);
			}
		};
		EdgeFilters owner = new EdgeFilters();
		// Both factories take the same id set and map, and both must accept a (id n1) and reject b
		// (id n2).
		BooleanFilter[] filters = {owner.selectedIds(Collections.singleton("n1"), map),
				owner.selectedDescriptors(Collections.singleton("n1"), map)};
		for (int i = 0; i < filters.length; i++) {
			assertTrue(filters[i].getBool(a));
			assertFalse(filters[i].getBool(b));
			try {
				filters[i].getBool(c);
				fail();
			} catch (NullPointerException expected) {
			}
		}
	}

	@Test
	public void noOpHandlerAcceptsAndLeavesGraph() {
		SelectionHandler handler = new SelectionOwner().createHandler();
		// The cast also checks that createHandler returns a NoOpSelectionHandler.
		NoOpSelectionHandler noOp = (NoOpSelectionHandler) handler;
		assertTrue(noOp.accepts(graph));
		noOp.select(graph);
		// After select, e1 still starts at a and the counts stay at three nodes and three edges.
		assertSame(a, e1.source());
		assertTrue(graph.nodeCount() == 3 && graph.edgeCount() == 3);
	}

	private static Descriptor descriptor(final Object id) {
		return new Descriptor() {
			public Object getId() {
				return id;
			}
		};
	}
}

/*
 * Checks LayoutSolver's refine, optimize and adjustPositions entry points through a list-backed
 * chain that is also its own layout spec and sizing. Solved positions land in a plain map, and a
 * label measures as its own size. Each test builds elements from a range, bounds and weight, runs
 * one entry point, and reads the result back as positions formatted to three decimals.
 */
package app.layout.solve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LayoutSolverTest {

    /* An element with fixed range, bounds and weight; a label is its own size. */
    static class Element implements ChainElement {
        final Interval range;
        final Interval bounds;
        final double weight;
        int direction;
        Double label;

        /**
         * The range is built from min and max, and the bounds from bound and bound2. For example,
         * Element(0, 10, 1, 1, 3) spans 0 to 10, has bounds at 1 and weighs 3.
         */
        Element(double min, double max, double bound, double bound2, double weight) {
            range = new Interval(min, max);
            bounds = new Interval(bound, bound2);
            this.weight = weight;
        }

        public Interval getRange() {
            return range;
        }

        public Interval getBounds() {
            return bounds;
        }

        public boolean isFixed() {
            return false;
        }

        public boolean isLocked() {
            return false;
        }

        public double getWeight() {
            return weight;
        }

        public int getDirection() {
            return direction;
        }

        public Object getLabel() {
            return label;
        }

        public ElementGroup getGroup() {
            return null;
        }
    }

    /* A chain over a list, without a grid, that is also its own spec. */
    static class ListChain implements Chain, LayoutSpec, Sizing {
        final List<ChainElement> elements = new ArrayList<ChainElement>();
        /**
         * Holds whatever the solver writes through setPosition. Tests that call adjustPositions
         * seed it first, because reading an unset entry fails.
         */
        final Map<ChainElement, Double> positions = new HashMap<ChainElement, Double>();

        ListChain(Element... elements) {
            for (Element e : elements) {
                this.elements.add(e);
            }
        }

        public boolean isReversed() {
            return false;
        }

        public List<ChainElement> getElements() {
            return elements;
        }

        public int size() {
            return elements.size();
        }

        public ChainElement get(int i) {
            return elements.get(i);
        }

        public double getPosition(ChainElement element) {
            // Unboxing the map value throws NullPointerException for an element that has no
            // position yet.
            return positions.get(element);
        }

        public void setPosition(ChainElement element, double position) {
            positions.put(element, position);
        }

        public Sizing getSizing() {
            return this;
        }

        public long getTimeLimit() {
            return 1000;
        }

        public PositionLimit getLimit() {
            return null;
        }

        public Measure measure(final Object label) {
            // The label is cast to Double and used as the size, so k0 and k1, labelled 2.0, each
            // measure 2.
            return () -> (Double) label;
        }

        String positions() {
            StringBuilder sb = new StringBuilder();
            for (ChainElement e : elements) {
                // Every value gets a leading space, and trim removes only the first one, giving a
                // single-space-separated string.
                sb.append(String.format(" %.3f", positions.get(e)));
            }
            return sb.toString().trim();
        }
    }

    /**
     * The same chain serves as both the chain and the spec, so refine reads its sizing from the
     * chain and writes positions back into it.
     */
    private static ListChain refined(Element... elements) {
        ListChain chain = new ListChain(elements);
        new LayoutSolver(chain, chain).refine();
        return chain;
    }

    @Test
    public void refineSpreadsByLevelAndKeepsWeightedSpacing() {
        // Three equal-weight elements in 0..10 are expected at 1.667, 5.000 and 8.333. These are
        // equal gaps of 3.333 between them and half that distance from each end.
        assertEquals("1.667 5.000 8.333", refined(new Element(0, 10, 0, 0, 3),
                new Element(0, 10, 1, 1, 3), new Element(0, 10, 2, 2, 3)).positions());
        assertEquals("1.000 4.000",
                refined(new Element(0, 4, 0, 0, 3), new Element(0, 4, 1, 1, 3)).positions());
    }

    @Test
    public void optimizeMovesAnElementBeforeItsPredecessor() {
        // e0 sits high in 8..10 but comes before e1, which sits in 0..2. Optimizing is expected to
        // put e1 first, record no moves, and leave the second state at 8 without overflow.
        Element e0 = new Element(8, 10, 8, 10, 3);
        Element e1 = new Element(0, 2, 0, 2, 3);
        ListChain chain = new ListChain(e0, e1);
        Solution s = new LayoutSolver(chain, chain).optimize();
        assertEquals(e1, chain.get(0));
        assertEquals(0, s.moves.size());
        assertFalse(s.states[0].isOverflowing() || s.states[1].isOverflowing());
        assertEquals(8, s.states[1].getPosition(), 0);
    }

    @Test
    public void adjustPushesDirectedElementsToTheirNeighbours() {
        // Zero weight and zero-width bounds isolate the effect of direction. With direction 1 the
        // element is expected at its range maximum 10, and with -1 at its minimum 0.
        Element right = new Element(0, 10, 0, 0, 0);
        right.direction = 1;
        Element left = new Element(0, 10, 0, 0, 0);
        left.direction = -1;
        // k0 pushes right from 3 with size 2. It is expected to stop at 4, where its end meets k1
        // at 6.
        Element k0 = new Element(0, 10, 0, 1, 0);
        k0.direction = 1;
        k0.label = 2.0;
        Element k1 = new Element(0, 10, 1, 2, 0);
        k1.label = 2.0;
        ListChain[] chains = {new ListChain(right), new ListChain(left), new ListChain(k0, k1)};
        chains[0].setPosition(right, 3);
        chains[1].setPosition(left, 7);
        chains[2].setPosition(k0, 3);
        chains[2].setPosition(k1, 6);
        String result = "";
        for (ListChain chain : chains) {
            LayoutSolver.adjustPositions(chain, chain);
            result += " " + chain.positions();
        }
        // The string joins all three chains' results: right, left, then k0 and k1.
        assertEquals("10.000 0.000 4.000 6.000", result.trim());
    }

    @Test
    public void adjustStopsAtANearNeighbourThatDoesNotTouch() {
        Element k0 = new Element(0, 10, 0, 1, 0);
        k0.direction = 1;
        k0.label = 2.0;
        // Only k1's bounds change from the touching case. k0 is still expected to stop at 4, with
        // k1 staying at 6.
        Element k1 = new Element(0, 10, 2, 3, 0);
        k1.label = 2.0;
        ListChain chain = new ListChain(k0, k1);
        chain.setPosition(k0, 3);
        chain.setPosition(k1, 6);
        LayoutSolver.adjustPositions(chain, chain);
        assertEquals("4.000 6.000", chain.positions());
    }
}

package app.layout;

import java.util.Comparator;

/**
 * A strategy that wants the node's out-edges in the order of its comparator.
 */
public interface Layouter extends RouteStrategy {

  Comparator getComparator();
}

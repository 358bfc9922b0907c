package app.layout;

import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;
import app.util.Ordered;

import java.util.Comparator;

public class ValueComparator implements Comparator, Ordered {

  public int compare(Object o1, Object o2) {
    final Node2 n1 = ((Edge) o1).target();
    final Node2 n2 = ((Edge) o2).target();
  
    final LayoutGraph graph = (LayoutGraph) n1.getGraph();
    double x1 = graph.getX(n1);
    double x2 = graph.getX(n2);
  
    // Each x is truncated to hundredths, so targets in the same hundredth compare equal. For
    // example, 10.5 against 10.0 gives 1.
    return Integer.compare((int) (100d * x1), (int) (100d * x2));
  }
}

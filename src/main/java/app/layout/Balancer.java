package app.layout;

/**
 * Balances a node's children on both of its sides: the first half and the rest each go under
 * their own copy of the node, each packed in a row.
 */
public class Balancer extends CompositeStrategy {

  public Balancer() {
    super(Transform.DEFAULT, new TreeLayouter(), new TreeLayouter());
  }
}

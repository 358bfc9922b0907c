package app.layout;

/**
 * Balances a node's children on both of its sides: the first half and the rest each go under
 * their own copy of the node, each packed in a block, the first mirrored to the left.
 */
public class Balancer extends CompositeStrategy {

  public Balancer() {
    super(Transform.DEFAULT, new TreeLayouter(Kind.CENTER), new TreeLayouter());
  }
}

package a.algo;

/**
 * Stands in for the graph framework's object filter: tells which objects pass.
 */
public interface ObjectFilter {

    boolean accept(Object o);
}

package app.util;

/**
 * Marks a comparator as a total order.
 */
public interface Ordered {
}

package app.table;

/**
 * Data of a GraphML node that a matcher hands on.
 */
public interface hn {
}

package app.table;

/**
 * Node data that a node data handler of the input run takes.
 */
public class hm implements hn {
}

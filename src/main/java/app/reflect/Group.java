package app.reflect;

/**
 * A group of graph elements.
 */
public class Group {
}

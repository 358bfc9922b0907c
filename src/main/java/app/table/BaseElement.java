package app.table;

/**
 * Base of the view's element types.
 */
public class BaseElement {
}

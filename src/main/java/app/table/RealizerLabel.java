package app.table;

/**
 * A label of a node realizer.
 */
public class RealizerLabel extends SelectableItem {
}

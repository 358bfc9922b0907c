package app.table;

/**
 * The object a filter was made for.
 */
class FilterOwner {
}

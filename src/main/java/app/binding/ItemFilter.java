package app.binding;

/**
 * The filter whose conditions ItemMatchVisitors answer.
 */
class ItemFilter {
}

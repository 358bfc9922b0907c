package app.layout;

/**
 * Owner of the NodeState records of a layout.
 */
class NodeStateHolder {
}

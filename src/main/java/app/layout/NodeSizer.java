package app.layout;

import app.reflect.Node2;

/**
 * Gives the size of a node along its port side.
 */
interface NodeSizer {

  double sizeOf(Node2 node);
}

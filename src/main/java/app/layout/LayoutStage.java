package app.layout;

import app.graph.LayoutGraph;

/**
 * A step that works on a layout graph.
 */
interface LayoutStage {

  boolean canLayout(LayoutGraph graph);

  void doLayout(LayoutGraph graph);
}

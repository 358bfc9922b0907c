/*
 * Builds a support graph, held as this embedding's own graph, from the faces of an input
 * embedding, turning node levels and face rows into spacing constraints. layoutFace first gives
 * every input node a level by longest path over a topological order, with the given face edges
 * hidden. It then gives each inner face a chain of nodes, one per level the face spans, and gives
 * the outer face a left chain and a right chain. Each input edge then links its face's chain to
 * its reverse's face's chain at every level it spans, with a spacing weight taken from the marked
 * and flagged maps and a counterpart pointing back to the input edge. release frees the maps.
 */
package app.layout.constraint;

import app.layout.planar.Embedding;
import app.layout.planar.Face;
import app.layout.planar.FaceCursor;
import app.layout.planar.FaceMap;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.NodeMap;

import java.util.ArrayList;
import java.util.List;

public class OuterFaceLayouter extends Embedding {
  public static final double BASE_SPACING = 100.0;
  /**
   * Level of each input-graph node, filled by assignLevels; a face spans from the lowest source
   * level to the highest target level of its edges.
   */
  private NodeMap levels;
  private Embedding input;
  private Graph graph;

  private DataMap spacings;
  /**
   * Per inner face, the ordered list of support nodes, one per level starting at the face's row
   * index; the outer face gets no list, and getVectorFor relies on that.
   */
  private FaceMap rowMembers;
  /**
   * Per face, its lowest source level, subtracted from a level to get an index into the face's
   * node list.
   */
  private FaceMap rowIndex;
  private FaceMap rowNodes;
  /**
   * Maps each crossing support edge back to the input edge it was created for.
   */
  private DataMap counterparts;
  /**
   * Support nodes for the outer face's left and right sides, one per level the face spans,
   * labelled LO or RO plus the level.
   */
  private List leftVector;
  private List rightVector;
  private final NodeMap labels;
  private Guard owner;

  // data for the layout process
  private DataMap flagged = null;
  private DataMap marked = null;

  protected int maxLevel = 0;

  public OuterFaceLayouter(Embedding input, Guard owner) {
    super(new Graph());
    this.input = input;
    this.graph = this.input.getGraph();
    this.owner = owner;
    levels = graph.createNodeMap();
    leftVector = new ArrayList();
    rightVector = new ArrayList();
    labels = super.getGraph().createNodeMap();
    spacings = super.getGraph().createEdgeMap();
    rowMembers = this.input.createFaceMap();
    rowNodes = this.input.createFaceMap();
    counterparts = super.getGraph().createEdgeMap();
  }

  public void setFlagged(DataMap flagged) {
    this.flagged = flagged;
  }

  public void setMarked(DataMap marked) {
    this.marked = marked;
  }

  public void layoutFace(Edge nextFaceEdge, EdgeList faceEdgeList) {
    Graph tmpGraph = super.getGraph();

    // determine the level for each node
    //===================================
    faceEdgeList.add(nextFaceEdge);
    for (EdgeCursor oEdgeCur = faceEdgeList.edges();
         oEdgeCur.ok();
         oEdgeCur.next()) {
      graph.hide(oEdgeCur.edge());
    }
    // Levels are computed while these face edges are hidden; the edges are restored before rows
    // are built.
    maxLevel = assignLevels(levels);

    // determine the row index for each row
    //=====================================
    for (EdgeCursor oEdgeCur = faceEdgeList.edges();
         oEdgeCur.ok();
         oEdgeCur.next()) {
      graph.unhide(oEdgeCur.edge());
    }
    rowIndex = input.createFaceMap();
    Face tmpRow = null;
    for (FaceCursor rowCur = input.faces();
         rowCur.ok();
         rowCur.next()) {
      tmpRow = rowCur.face();
      int minLevel = Integer.MAX_VALUE;
      // Shadows the field; this is the face's own highest level.
      int maxLevel = 0;
      for (EdgeCursor eEdgeCur = tmpRow.edges();
           eEdgeCur.ok();
           eEdgeCur.next()) {
        Edge eEdge = eEdgeCur.edge();
        Node2 source = eEdge.source();
        Node2 target = eEdge.target();
        minLevel = Math.min(minLevel, getLevel(source));
        maxLevel = Math.max(maxLevel, getLevel(target));
      }
      rowIndex.setInt(tmpRow, minLevel);
      if (tmpRow == input.getOuterFace()) { // handle outer face
        // A face spanning levels 2 to 5 gets three nodes, for levels 2, 3 and 4, so node k stands
        // for level minLevel + k.
        for (int i = 0; i < maxLevel - minLevel; i++) {
          Node2 leftNode = tmpGraph.createNode();
          leftVector.add(leftNode);
          labels.set(leftNode, "LO" + (minLevel + i));
          Node2 rightNode = tmpGraph.createNode();
          rightVector.add(rightNode);
          labels.set(rightNode, "RO" + (minLevel + i));
        }
      } else { // handle inner faces
        ArrayList rowMemberList = new ArrayList(maxLevel - minLevel);
        for (int i = 0; i < maxLevel - minLevel; i++) {
          Node2 tmpNode = tmpGraph.createNode();
          labels.setInt(tmpNode, minLevel + i);
          rowMemberList.add(tmpNode);
        }
        setRowMembers(tmpRow, rowMemberList);
      }
    }

    // strongly connect the row members in each row
    //=============================================
    for (FaceCursor rowCur = input.faces();
         rowCur.ok();
         rowCur.next()) {
      tmpRow = rowCur.face();
      if (!tmpRow.equals(input.getOuterFace())) {
        List rowMemberList = getRowMembers(tmpRow);
        // Zero-spacing edges chain the consecutive level nodes of each row in order.
        for (int i = 1; i < rowMemberList.size(); i++) {
          Edge supportEdge = tmpGraph.createEdge((Node2) rowMemberList.get(i - 1),
                                                 (Node2) rowMemberList.get(i));
          setSpacing(supportEdge, 0.0);
        }
      }
    }
    for (int i = 1; i < leftVector.size(); i++) {
      Edge supportEdge = tmpGraph.createEdge((Node2) leftVector.get(i - 1),
                                             (Node2) leftVector.get(i));
      setSpacing(supportEdge, 0.0);
    }
    for (int i = 1; i < rightVector.size(); i++) {
      Edge supportEdge = tmpGraph.createEdge((Node2) rightVector.get(i - 1),
                                             (Node2) rightVector.get(i));
      setSpacing(supportEdge, 0.0);
    }
    for (EdgeCursor copyEdgeCur = graph.edges();
         copyEdgeCur.ok();
         copyEdgeCur.next()) {
      Edge origEdge = copyEdgeCur.edge();
      // The edge's face gives the source chain and its reverse's face gives the target chain, so
      // each support edge crosses from the face on one side of the input edge to the face on the
      // other side.
      Edge mirrorOrigEdge = input.getReverse(copyEdgeCur.edge());

      Face sourceRow = input.getFace(origEdge);
      Face targetRow = input.getFace(mirrorOrigEdge);

      List sourceVec = getVectorFor(origEdge);
      List targetVec = getVectorFor(mirrorOrigEdge);

      if (sourceVec == null) {
        sourceVec = getLeftVector();
      }
      if (targetVec == null) {
        targetVec = getRightVector();
      }

      // Subtracting a row's start level gives the list index: an edge spanning levels 3 to 5 in a
      // row starting at 2 uses indices 1 and 2, for levels 3 and 4.
      int vecStart = rowIndex.getInt(sourceRow);
      int vecEnd = rowIndex.getInt(targetRow);
      int topMostLevel = Math.min(levels.getInt(origEdge.source()),
                                  levels.getInt(origEdge.target()));
      int bottomMostLevel = Math.max(levels.getInt(origEdge.source()),
                                     levels.getInt(origEdge.target()));
      for (int i = topMostLevel; i < bottomMostLevel; i++) {
        Edge supportEdge = tmpGraph.createEdge((Node2) sourceVec.get(i - vecStart),
                                               (Node2) targetVec.get(i - vecEnd));
        // marked edges get a weight of 1.0, flagged edges (or their reverse)
        // BASE_SPACING and all other edges a tenth of BASE_SPACING
        if (marked != null && marked.getBool(origEdge)) {
          setSpacing(supportEdge, 1.0);
        } else if (flagged != null && (flagged.getBool(origEdge) ||
                                       flagged.getBool(mirrorOrigEdge))) {
          setSpacing(supportEdge, BASE_SPACING);
        } else {
          setSpacing(supportEdge, BASE_SPACING / 10.0);
        }
        setCounterpart(supportEdge, origEdge);
      }
    }
    input.update();
    faceEdgeList.remove(nextFaceEdge);
  }

  protected void setRowNode(Face row, Node2 node) {
    rowNodes.set(row, node);
  }

  protected Node2 getRowNode(Face row) {
    return (Node2) rowNodes.get(row);
  }

  protected Edge getCounterpart(Edge supportEdge) {
    return (Edge) counterparts.get(supportEdge);
  }

  protected void setCounterpart(Edge supportEdge, Edge counterpart) {
    counterparts.set(supportEdge, counterpart);
  }

  /**
   * Overwrites the spacing of every support edge, including the zero-spacing chain edges and the
   * weights set by layoutFace.
   */
  public void fillSpacing(double spacing) {
    for (EdgeCursor edgeCur = getGraph().edges();
         edgeCur.ok();
         edgeCur.next()) {
      spacings.setDouble(edgeCur.edge(), spacing);
    }
  }

  protected DataMap getSpacingMap() {
    return spacings;
  }

  protected double getSpacing(Edge supportEdge) {
    return spacings.getDouble(supportEdge);
  }

  protected void setSpacing(Edge supportEdge, double spacing) {
    spacings.setDouble(supportEdge, spacing);
  }

  protected void setLabel(Node2 node, Object label) {
    labels.set(node, label);
  }

  protected Object getLabel(Node2 node) {
    return labels.get(node);
  }

  protected int getRowIndex(Face row) {
    return rowIndex.getInt(row);
  }

  protected int getLevel(Node2 node) {
    return levels.getInt(node);
  }

  private List getRowMembers(Face row) {
    return (List) rowMembers.get(row);
  }

  private void setRowMembers(Face row, List rowMemberList) {
    rowMembers.set(row, rowMemberList);
  }

  /**
   * An inner face returns its row list; a face with no stored list is treated as the outer face.
   */
  protected List getVectorFor(Edge edge) {
    Face sourceRow = input.getFace(edge);
    List row = getRowMembers(sourceRow);
    if (row != null) {
      return row;
    } else {
      // edges without row members belong to the outer face; the owner decides the side
      return owner.getSide(edge) == 1 ? leftVector : rightVector;
    }
  }

  protected List getLeftVector() {
    return leftVector;
  }

  protected List getRightVector() {
    return rightVector;
  }

  /**
   * List.equals compares elements, so any list holding the same nodes in the same order counts as
   * an outer vector.
   */
  protected boolean isOuterVector(List vector) {
    try {
      return vector.equals(leftVector) || vector.equals(rightVector);
    } catch (RuntimeException x) {
      throw x;
    }
  }

  /**
   * Swaps the outer left and right chains; any other list, such as an inner face's row, is
   * rejected with an exception.
   */
  protected List getOppositeVector(List vector) {
    if (vector.equals(leftVector)) {
      return rightVector;
    } else if (vector.equals(rightVector)) {
      return leftVector;
    } else {
      throw new RuntimeException("given vector equals neither the left nor " +
                                 "the right outer face vector!");
    }
  }

  /**
   * Longest-path levels: each node gets one more than the highest level among its predecessors,
   * and a node with none gets 0. A chain a to b to c yields 0, 1 and 2, and the method returns 2.
   */
  int assignLevels(NodeMap num) {
    // assign a topological number to each node
    //-----------------------------------------
    NodeList topsort = TopoSort.sort(graph, new LevelVisitor(this));

    int maxLevel = 0;

    for (NodeCursor nd = topsort.nodes(); nd.ok(); nd.next()) {
      num.setInt(nd.node(), -1);
    }

    // Walking in topological order means each predecessor's level is already set when its
    // successor is reached.
    for (NodeCursor nd = topsort.nodes(); nd.ok(); nd.next()) {
      Node2 tmp = nd.node();

      int max = -1;
      for (NodeCursor nc = tmp.predecessors();
           nc.ok();
           nc.next()) {
        max = Math.max(max, num.getInt(nc.node()));
      }
      num.setInt(tmp, max + 1);
      maxLevel = Math.max(maxLevel, max + 1);
    }
    return maxLevel;
  }

  /**
   * Frees the maps created on the input graph, the input embedding and the support graph, then
   * releases the embedding itself.
   */
  public void release() {
    Graph outputGraph = super.getGraph();
    graph.disposeNodeMap(levels);
    outputGraph.disposeEdgeMap(spacings);
    input.disposeFaceMap(rowMembers);
    input.disposeFaceMap(rowIndex);
    input.disposeFaceMap(rowNodes);
    outputGraph.disposeEdgeMap(counterparts);
    outputGraph.disposeNodeMap(labels);
    super.release();
  }

  /**
   * Static access to the owner, which decides the left or right side for outer-face edges in
   * getVectorFor.
   */
  static Guard getOwner(OuterFaceLayouter c) {
    return c.owner;
  }

}

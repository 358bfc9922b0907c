/*
 * Bridges a CellEditorModeBase implementation to the public CellEditorMode facade in both
 * directions. Overridden hooks (editNode and the mouse handlers) look up the facade object and
 * hand the call to it. The _-prefixed methods other than _getPeer run the base class's own code,
 * so a facade that forwards to the matching _-method reaches the base behaviour. Facade-typed
 * arguments are converted with GraphBase.unwrap to the implementation types the base expects, and
 * implementation results go back through GraphBase.wrap. AWT, Swing, bean, String and primitive
 * values pass through unchanged. The facade reference is the only state this class adds.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Node2;
import app.table.CellEditorModeBase;
import app.table.Graph2DViewImpl;
import app.table.HitInfoImpl;
import app.table.NodeCellEditorImpl;
import app.table.NodeRealizerImpl;
import app.table.ViewModeImpl;

import com.intellij.openapi.graph.PeerWrapper;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.CellEditorMode;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.NodeCellEditor;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ViewMode;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JComponent;

/**
 * Being a CellEditorModeBase, an instance can be used wherever the base mode type is expected, and
 * through PeerWrapper it reports the facade it belongs to.
 */
public class CellEditorModePeerImpl
  extends CellEditorModeBase
  implements CellEditorMode.CellEditorModePeer,PeerWrapper
{
  // Public facade; taken from GraphBase._currentPeer while still unset.
  private CellEditorMode peer;

  /**
   * Returns the facade, which is still null if null was passed to the constructor and no hook has
   * yet filled it from GraphBase._currentPeer.
   */
  @Override
  public Object _getPeer()
  {
    return peer;
  }

  /**
   * super(...) runs before peer is assigned. Any overridden hook the base constructor calls
   * therefore sees a null peer and falls back to GraphBase._currentPeer. The assignment below then
   * replaces that value with _peer, even when _peer is null.
   */
  public CellEditorModePeerImpl(CellEditorMode _peer, NodeCellEditorImpl nodeCellEditor, DataMap dataMap)
  {
    super(nodeCellEditor, dataMap);
    this.peer = _peer;
  }

  /**
   * Same ordering as the other constructor; only the base construction differs, taking a
   * DataProvider instead of a NodeCellEditorImpl.
   */
  public CellEditorModePeerImpl(CellEditorMode _peer, DataProvider dataProvider, DataMap dataMap)
  {
    super(dataProvider, dataMap);
    this.peer = _peer;
  }

  /**
   * Converts the base-level Node2 to the facade Node and lets the facade decide; the boolean it
   * returns goes back to the base unchanged.
   */
  @Override
  public boolean editNode(Node2 node, EventObject eventObject)
  {
    // Precondition: the field or GraphBase._currentPeer must be non-null here, or the call below
    // throws NullPointerException. Once filled, the field is reused, so a later change to
    // _currentPeer does not affect this instance.
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    // GraphBase.wrap turns the Node2 into the facade Node type that the CellEditorMode API takes.
    return peer.editNode((Node)GraphBase.wrap(node,Node.class), eventObject);
  }

  /**
   * Calls the base editNode through super after unwrapping the facade node, so it does not
   * re-enter the editNode override above.
   */
  public boolean _editNode(Node node, EventObject eventObject)
  {
    return super.editNode((Node2)GraphBase.unwrap(node,Node2.class), eventObject);
  }

  public boolean _isNodeEditable(Node node)
  {
    return super.isNodeEditable((Node2)GraphBase.unwrap(node,Node2.class));
  }

  /**
   * The stored user object goes through GraphBase.wrap with Object as the target type, whereas
   * _setUserObject hands its value to the base as given, without unwrapping.
   */
  public Object _getUserObject(Node node)
  {
    return GraphBase.wrap(super.getUserObject((Node2)GraphBase.unwrap(node,Node2.class)),Object.class);
  }

  public void _setUserObject(Node node, Object userObject)
  {
    super.setUserObject((Node2)GraphBase.unwrap(node,Node2.class), userObject);
  }

  /**
   * MouseEvent is a plain AWT type used by both layers, so it is forwarded without conversion.
   */
  public boolean _shouldStartCellEditing(MouseEvent mouseEvent)
  {
    return super.shouldStartCellEditing(mouseEvent);
  }

  public NodeCellEditor _getNodeCellEditor(Node node)
  {
    // The base returns a NodeCellEditorImpl. It is wrapped so that callers only see the facade
    // NodeCellEditor type.
    return (NodeCellEditor)GraphBase.wrap(super.getNodeCellEditor((Node2)GraphBase.unwrap(node,Node2.class)),NodeCellEditor.class);
  }

  public boolean _isCellEditing()
  {
    return super.isCellEditing();
  }

  public void _startCellEditing(NodeRealizer nodeRealizer, NodeCellEditor nodeCellEditor)
  {
    // Both arguments are converted to the types the base expects: the realizer to NodeRealizerImpl
    // and the editor to NodeCellEditorImpl.
    super.startCellEditing((NodeRealizerImpl)GraphBase.unwrap(nodeRealizer,NodeRealizerImpl.class), (NodeCellEditorImpl)GraphBase.unwrap(nodeCellEditor,NodeCellEditorImpl.class));
  }

  public NodeCellEditor _getEditor()
  {
    return (NodeCellEditor)GraphBase.wrap(super.getEditor(),NodeCellEditor.class);
  }

  public Node _getEditingNode()
  {
    return (Node)GraphBase.wrap(super.getEditingNode(),Node.class);
  }

  public void _cancelCellEditing()
  {
    super.cancelCellEditing();
  }

  public boolean _stopCellEditing()
  {
    return super.stopCellEditing();
  }

  public void _cellEditingCanceled()
  {
    super.cellEditingCanceled();
  }

  public void _cellEditingStopped()
  {
    super.cellEditingStopped();
  }

  /**
   * Same lazy facade lookup as editNode. This override does not call the base handler itself; the
   * facade has to route the event to _mouseMoved for the base behaviour to run.
   */
  @Override
  public void mouseMoved(MouseEvent mouseEvent)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseMoved(mouseEvent);
  }

  public void _mouseMoved(MouseEvent mouseEvent)
  {
    super.mouseMoved(mouseEvent);
  }

  @Override
  public void mouseReleased(MouseEvent mouseEvent)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseReleased(mouseEvent);
  }

  public void _mouseReleased(MouseEvent mouseEvent)
  {
    super.mouseReleased(mouseEvent);
  }

  @Override
  public void mouseDragged(MouseEvent mouseEvent)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseDragged(mouseEvent);
  }

  public void _mouseDragged(MouseEvent mouseEvent)
  {
    super.mouseDragged(mouseEvent);
  }

  @Override
  public void mousePressed(MouseEvent mouseEvent)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mousePressed(mouseEvent);
  }

  public void _mousePressed(MouseEvent mouseEvent)
  {
    super.mousePressed(mouseEvent);
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseClicked(mouseEvent);
  }

  public void _mouseClicked(MouseEvent mouseEvent)
  {
    super.mouseClicked(mouseEvent);
  }

  /**
   * Only the realizer is converted; the Swing component is handed to the base as is.
   */
  public void _installEditor(JComponent component, NodeRealizer nodeRealizer)
  {
    super.installEditor(component, (NodeRealizerImpl)GraphBase.unwrap(nodeRealizer,NodeRealizerImpl.class));
  }

  public void _removeEditor()
  {
    super.removeEditor();
  }

  /**
   * Listener registration and the firePropertyChange overloads below forward their arguments to
   * the base without wrapping or unwrapping, including Object old and new values.
   */
  public void _addPropertyChangeListener(PropertyChangeListener listener)
  {
    super.addPropertyChangeListener(listener);
  }

  public void _addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    super.addPropertyChangeListener(propertyName, listener);
  }

  public void _removePropertyChangeListener(PropertyChangeListener listener)
  {
    super.removePropertyChangeListener(listener);
  }

  public void _removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    super.removePropertyChangeListener(propertyName, listener);
  }

  public void _firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public void _firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
  {
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public void _firePropertyChange(String propertyName, int oldValue, int newValue)
  {
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public boolean _isEditing()
  {
    return super.isEditing();
  }

  public void _setEditing(boolean editing)
  {
    super.setEditing(editing);
  }

  public void _cancelEditing()
  {
    super.cancelEditing();
  }

  /**
   * The view is unwrapped to Graph2DViewImpl before being passed to the base setActiveView.
   */
  public void _setActiveView(Graph2DView view)
  {
    super.setActiveView((Graph2DViewImpl)GraphBase.unwrap(view,Graph2DViewImpl.class));
  }

  public void _activate(boolean active)
  {
    super.activate(active);
  }

  public boolean _isActive()
  {
    return super.isActive();
  }

  public void _setGridMode(boolean gridMode)
  {
    super.setGridMode(gridMode);
  }

  public boolean _isGridMode()
  {
    return super.isGridMode();
  }

  public void _setGrabFocusEnabled(boolean enabled)
  {
    super.setGrabFocusEnabled(enabled);
  }

  public boolean _isGrabFocusEnabled()
  {
    return super.isGrabFocusEnabled();
  }

  /**
   * Both overloads unwrap the child mode to ViewModeImpl; the two or three MouseEvents are
   * forwarded unchanged.
   */
  public void _setChild(ViewMode viewMode, MouseEvent firstEvent, MouseEvent secondEvent)
  {
    super.setChild((ViewModeImpl)GraphBase.unwrap(viewMode,ViewModeImpl.class), firstEvent, secondEvent);
  }

  public void _setChild(ViewMode viewMode, MouseEvent firstEvent, MouseEvent secondEvent, MouseEvent thirdEvent)
  {
    super.setChild((ViewModeImpl)GraphBase.unwrap(viewMode,ViewModeImpl.class), firstEvent, secondEvent, thirdEvent);
  }

  public void _deactivateChild(ViewMode viewMode)
  {
    super.deactivateChild((ViewModeImpl)GraphBase.unwrap(viewMode,ViewModeImpl.class));
  }

  public void _init()
  {
    super.init();
  }

  public void _reactivateParent()
  {
    super.reactivateParent();
  }

  /**
   * _setParent and _getParent convert in opposite directions: facade ViewMode to ViewModeImpl on
   * the way in, and the base result back to ViewMode on the way out.
   */
  public void _setParent(ViewMode viewMode)
  {
    super.setParent((ViewModeImpl)GraphBase.unwrap(viewMode,ViewModeImpl.class));
  }

  public ViewMode _getParent()
  {
    return (ViewMode)GraphBase.wrap(super.getParent(),ViewMode.class);
  }

  public ViewMode _getChild()
  {
    return (ViewMode)GraphBase.wrap(super.getChild(),ViewMode.class);
  }

  /**
   * mouseEntered and mouseExited use the same facade routing as the other mouse hooks, with
   * _mouseEntered and _mouseExited reaching the base versions.
   */
  @Override
  public void mouseEntered(MouseEvent mouseEvent)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseEntered(mouseEvent);
  }

  public void _mouseEntered(MouseEvent mouseEvent)
  {
    super.mouseEntered(mouseEvent);
  }

  @Override
  public void mouseExited(MouseEvent mouseEvent)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseExited(mouseEvent);
  }

  public void _mouseExited(MouseEvent mouseEvent)
  {
    super.mouseExited(mouseEvent);
  }

  /**
   * Grid lookups pass the double straight through; whatever snapping applies happens in the base
   * getGridX and getGridY.
   */
  public double _getGridX(double x)
  {
    return super.getGridX(x);
  }

  public double _getGridY(double y)
  {
    return super.getGridY(y);
  }

  public Graph2D _getGraph2D()
  {
    return (Graph2D)GraphBase.wrap(super.getGraph2D(),Graph2D.class);
  }

  /**
   * Takes int coordinates and returns the doubles computed by the base translateX and translateY;
   * nothing is converted here.
   */
  public double _translateX(int x)
  {
    return super.translateX(x);
  }

  public double _translateY(int y)
  {
    return super.translateY(y);
  }

  public void _setName(String name)
  {
    super.setName(name);
  }

  public String _getName()
  {
    return super.getName();
  }

  /**
   * Both hit-test forms, by MouseEvent or by x and y, wrap the base result into the facade HitInfo
   * type.
   */
  public HitInfo _getHitInfo(MouseEvent mouseEvent)
  {
    return (HitInfo)GraphBase.wrap(super.getHitInfo(mouseEvent),HitInfo.class);
  }

  public HitInfo _getHitInfo(double x, double y)
  {
    return (HitInfo)GraphBase.wrap(super.getHitInfo(x, y),HitInfo.class);
  }

  public HitInfo _getLastHitInfo()
  {
    return (HitInfo)GraphBase.wrap(super.getLastHitInfo(),HitInfo.class);
  }

  /**
   * Inverse of _getLastHitInfo: the facade HitInfo is unwrapped to HitInfoImpl before being handed
   * to the base.
   */
  public void _setLastHitInfo(HitInfo hitInfo)
  {
    super.setLastHitInfo((HitInfoImpl)GraphBase.unwrap(hitInfo,HitInfoImpl.class));
  }

  /**
   * From here on, the handlers take double x and y instead of a MouseEvent and use the same lazy
   * facade lookup. Each one has a _-twin that calls the base version.
   */
  @Override
  public void mousePressedLeft(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mousePressedLeft(x, y);
  }

  public void _mousePressedLeft(double x, double y)
  {
    super.mousePressedLeft(x, y);
  }

  @Override
  public void mouseShiftPressedLeft(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseShiftPressedLeft(x, y);
  }

  public void _mouseShiftPressedLeft(double x, double y)
  {
    super.mouseShiftPressedLeft(x, y);
  }

  @Override
  public void mouseShiftPressedRight(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseShiftPressedRight(x, y);
  }

  public void _mouseShiftPressedRight(double x, double y)
  {
    super.mouseShiftPressedRight(x, y);
  }

  @Override
  public void mouseShiftPressedMiddle(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseShiftPressedMiddle(x, y);
  }

  public void _mouseShiftPressedMiddle(double x, double y)
  {
    super.mouseShiftPressedMiddle(x, y);
  }

  @Override
  public void mousePressedMiddle(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mousePressedMiddle(x, y);
  }

  public void _mousePressedMiddle(double x, double y)
  {
    super.mousePressedMiddle(x, y);
  }

  @Override
  public void mousePressedRight(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mousePressedRight(x, y);
  }

  public void _mousePressedRight(double x, double y)
  {
    super.mousePressedRight(x, y);
  }

  /**
   * This mouseReleased(double, double) is separate from mouseReleased(MouseEvent) above, and
   * overload resolution picks it by argument types. Its twin _mouseReleased(double, double)
   * likewise differs from _mouseReleased(MouseEvent).
   */
  @Override
  public void mouseReleased(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseReleased(x, y);
  }

  public void _mouseReleased(double x, double y)
  {
    super.mouseReleased(x, y);
  }

  @Override
  public void mouseReleasedLeft(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseReleasedLeft(x, y);
  }

  public void _mouseReleasedLeft(double x, double y)
  {
    super.mouseReleasedLeft(x, y);
  }

  @Override
  public void mouseShiftReleasedLeft(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseShiftReleasedLeft(x, y);
  }

  public void _mouseShiftReleasedLeft(double x, double y)
  {
    super.mouseShiftReleasedLeft(x, y);
  }

  @Override
  public void mouseShiftReleasedRight(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseShiftReleasedRight(x, y);
  }

  public void _mouseShiftReleasedRight(double x, double y)
  {
    super.mouseShiftReleasedRight(x, y);
  }

  @Override
  public void mouseReleasedMiddle(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseReleasedMiddle(x, y);
  }

  public void _mouseReleasedMiddle(double x, double y)
  {
    super.mouseReleasedMiddle(x, y);
  }

  @Override
  public void mouseShiftReleasedMiddle(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseShiftReleasedMiddle(x, y);
  }

  public void _mouseShiftReleasedMiddle(double x, double y)
  {
    super.mouseShiftReleasedMiddle(x, y);
  }

  @Override
  public void mouseReleasedRight(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseReleasedRight(x, y);
  }

  public void _mouseReleasedRight(double x, double y)
  {
    super.mouseReleasedRight(x, y);
  }

  @Override
  public void mouseDraggedLeft(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseDraggedLeft(x, y);
  }

  public void _mouseDraggedLeft(double x, double y)
  {
    super.mouseDraggedLeft(x, y);
  }

  @Override
  public void mouseDraggedMiddle(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseDraggedMiddle(x, y);
  }

  public void _mouseDraggedMiddle(double x, double y)
  {
    super.mouseDraggedMiddle(x, y);
  }

  @Override
  public void mouseDraggedRight(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseDraggedRight(x, y);
  }

  public void _mouseDraggedRight(double x, double y)
  {
    super.mouseDraggedRight(x, y);
  }

  @Override
  public void mouseClicked(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseClicked(x, y);
  }

  public void _mouseClicked(double x, double y)
  {
    super.mouseClicked(x, y);
  }

  @Override
  public void mouseMoved(double x, double y)
  {
    if( peer == null ) {
      peer = (CellEditorMode)GraphBase._currentPeer;
    }
    peer.mouseMoved(x, y);
  }

  public void _mouseMoved(double x, double y)
  {
    super.mouseMoved(x, y);
  }

  /**
   * Modifier checks and the int mask pass through to the base unchanged.
   */
  public boolean _isModifierPressed(MouseEvent mouseEvent)
  {
    return super.isModifierPressed(mouseEvent);
  }

  public int _getModifierMask()
  {
    return super.getModifierMask();
  }

  public void _setModifierMask(int mask)
  {
    super.setModifierMask(mask);
  }

  /**
   * The last recorded events are AWT MouseEvents, returned as the base holds them, without
   * wrapping.
   */
  public MouseEvent _getLastPressEvent()
  {
    return super.getLastPressEvent();
  }

  public MouseEvent _getLastDragEvent()
  {
    return super.getLastDragEvent();
  }

  public MouseEvent _getLastMoveEvent()
  {
    return super.getLastMoveEvent();
  }

  public MouseEvent _getLastReleaseEvent()
  {
    return super.getLastReleaseEvent();
  }

  public MouseEvent _getLastClickEvent()
  {
    return super.getLastClickEvent();
  }
}

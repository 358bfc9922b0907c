package app.table;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 * A way of handling the mouse on a graph view. While active, the mode listens to the mouse and
 * the keys of its view. It keeps the last event of each kind and calls the hook for the button,
 * the modifier (Shift by default) and the world position. A mode may hand over to a child mode
 * until the child gives control back. While a move or drag is under way, a modifier key that
 * changes replays it with the new modifiers; releasing the trigger key, if one is set, ends the
 * mode.
 */
public class ViewModeImpl implements MouseListener, MouseMotionListener {

    /** The grid spacing, in world units, of grid mode. */
    private static final double GRID = 10;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    Graph2DViewImpl view;
    private ViewModeImpl parent;
    private ViewModeImpl child;
    private String name;
    private boolean active;
    private boolean editing;
    private boolean gridMode;
    private boolean grabFocusEnabled = true;
    private int modifierMask = InputEvent.SHIFT_MASK;
    private boolean modifierDown;
    private HitInfoImpl lastHitInfo;
    MouseEvent lastPressEvent;
    MouseEvent lastDragEvent;
    MouseEvent lastMoveEvent;
    MouseEvent lastReleaseEvent;
    MouseEvent lastClickEvent;
    Component keyComponent;
    private KeyListener keyHandler;
    private boolean keyTracking;
    private boolean keyTriggerBlocked;
    private int triggerKeyCode;

    /** A mode handles events only while it is active. */
    public boolean isEnabled() {
        return active;
    }

    public void setActiveView(Graph2DViewImpl view) {
        this.view = view;
    }

    /**
     * Starts or stops listening to the mouse and keys of the active view. A key handler left from
     * an earlier run goes on, or else removes itself at the next key release.
     */
    public void activate(boolean active) {
        if (this.active == active || view == null) {
            this.active = active;
            return;
        }
        this.active = active;
        keyTracking = active;
        if (active) {
            init();
            view.addMouseListener(this);
            view.addMouseMotionListener(this);
            keyComponent = view;
            if (keyHandler == null) {
                keyHandler = new KeyDragHandler(this);
                keyComponent.addKeyListener(keyHandler);
            }
        } else {
            view.removeMouseListener(this);
            view.removeMouseMotionListener(this);
        }
    }

    public boolean isActive() {
        return active;
    }

    /** Forgets the events and the hit of an earlier run; called when the mode is activated. */
    public void init() {
        lastPressEvent = lastDragEvent = lastMoveEvent = lastReleaseEvent = lastClickEvent = null;
        lastHitInfo = null;
    }

    /** The key whose release ends the mode (0: none). */
    public void setTriggerKeyCode(int keyCode) {
        triggerKeyCode = keyCode;
    }

    /** The trigger key was released: control goes back to the parent. */
    void triggerKeyReleased() {
        reactivateParent();
    }

    /**
     * Hands the view over to the child, which then gets the given events (each may be null) as
     * if they had happened to it.
     */
    public void setChild(ViewModeImpl child, MouseEvent press, MouseEvent drag) {
        setChild(child, press, drag, null);
    }

    public void setChild(ViewModeImpl child, MouseEvent press, MouseEvent drag, MouseEvent release) {
        this.child = child;
        child.setParent(this);
        child.setActiveView(view);
        activate(false);
        child.activate(true);
        if (press != null) {
            child.mousePressed(press);
        }
        if (drag != null) {
            child.mouseDragged(drag);
        }
        if (release != null) {
            child.mouseReleased(release);
        }
    }

    /** Ends the given child mode, if it is this mode's child, and takes the view back. */
    public void deactivateChild(ViewModeImpl child) {
        if (child == this.child) {
            child.activate(false);
            this.child = null;
            activate(true);
        }
    }

    public void reactivateParent() {
        if (parent != null) {
            parent.deactivateChild(this);
        }
    }

    public void setParent(ViewModeImpl parent) {
        this.parent = parent;
    }

    public ViewModeImpl getParent() {
        return parent;
    }

    public ViewModeImpl getChild() {
        return child;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEditing() {
        return editing;
    }

    /** Sets the editing state and tells the "editing" property listeners. */
    public void setEditing(boolean editing) {
        boolean old = this.editing;
        this.editing = editing;
        firePropertyChange("editing", old, editing);
    }

    public void cancelEditing() {
        setEditing(false);
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    /** In grid mode, the nearest grid line to the world x; otherwise x. */
    public double getGridX(double x) {
        return gridMode ? Math.rint(x / GRID) * GRID : x;
    }

    public double getGridY(double y) {
        return getGridX(y);
    }

    /** Whether a press gives the view the keyboard focus. */
    public void setGrabFocusEnabled(boolean enabled) {
        grabFocusEnabled = enabled;
    }

    public boolean isGrabFocusEnabled() {
        return grabFocusEnabled;
    }

    public RealizerGraph getGraph2D() {
        return view.getGraph2D();
    }

    /** The world x of a view x. */
    public double translateX(int x) {
        return view.toWorldX(x);
    }

    public double translateY(int y) {
        return view.toWorldY(y);
    }

    /** What lies under the event; it also becomes the last hit. */
    public HitInfoImpl getHitInfo(MouseEvent e) {
        HitInfoImpl hit = getHitInfo(translateX(e.getX()), translateY(e.getY()));
        setLastHitInfo(hit);
        return hit;
    }

    public HitInfoImpl getHitInfo(double x, double y) {
        return new HitInfoImpl(getGraph2D(), x, y);
    }

    public HitInfoImpl getLastHitInfo() {
        return lastHitInfo;
    }

    public void setLastHitInfo(HitInfoImpl hit) {
        lastHitInfo = hit;
    }

    /** Whether the event has a modifier of the mask down; the mask holds InputEvent's *_MASK values. */
    public boolean isModifierPressed(MouseEvent e) {
        return (e.getModifiers() & modifierMask) != 0;
    }

    public int getModifierMask() {
        return modifierMask;
    }

    public void setModifierMask(int mask) {
        modifierMask = mask;
    }

    public MouseEvent getLastPressEvent() {
        return lastPressEvent;
    }

    public MouseEvent getLastDragEvent() {
        return lastDragEvent;
    }

    public MouseEvent getLastMoveEvent() {
        return lastMoveEvent;
    }

    public MouseEvent getLastReleaseEvent() {
        return lastReleaseEvent;
    }

    public MouseEvent getLastClickEvent() {
        return lastClickEvent;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changes.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changes.removePropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changes.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        changes.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        changes.firePropertyChange(propertyName, oldValue, newValue);
    }

    /** A hook that gets world coordinates. */
    private interface Hook {
        void call(double x, double y);
    }

    /** Calls the hook of the event's button with the world position of the event. */
    private void callForButton(MouseEvent e, Hook left, Hook middle, Hook right) {
        Hook hook = SwingUtilities.isLeftMouseButton(e) ? left : SwingUtilities.isMiddleMouseButton(e) ? middle
                : SwingUtilities.isRightMouseButton(e) ? right : null;
        if (hook != null) {
            hook.call(translateX(e.getX()), translateY(e.getY()));
        }
    }

    /** Records the press, blocks the trigger key until the release and calls the press hook. */
    public void mousePressed(MouseEvent e) {
        lastPressEvent = e;
        keyTriggerBlocked = true;
        if (grabFocusEnabled) {
            view.requestFocus();
        }
        boolean modifier = isModifierPressed(e);
        callForButton(e, modifier ? this::mouseShiftPressedLeft : this::mousePressedLeft,
                modifier ? this::mouseShiftPressedMiddle : this::mousePressedMiddle,
                modifier ? this::mouseShiftPressedRight : this::mousePressedRight);
    }

    public void mouseReleased(MouseEvent e) {
        lastReleaseEvent = e;
        keyTriggerBlocked = false;
        mouseReleased(translateX(e.getX()), translateY(e.getY()));
        boolean modifier = isModifierPressed(e);
        callForButton(e, modifier ? this::mouseShiftReleasedLeft : this::mouseReleasedLeft,
                modifier ? this::mouseShiftReleasedMiddle : this::mouseReleasedMiddle,
                modifier ? this::mouseShiftReleasedRight : this::mouseReleasedRight);
    }

    public void mouseDragged(MouseEvent e) {
        lastDragEvent = e;
        modifierDown = isModifierPressed(e);
        callForButton(e, this::mouseDraggedLeft, this::mouseDraggedMiddle, this::mouseDraggedRight);
    }

    public void mouseMoved(MouseEvent e) {
        lastMoveEvent = e;
        modifierDown = isModifierPressed(e);
        mouseMoved(translateX(e.getX()), translateY(e.getY()));
    }

    public void mouseClicked(MouseEvent e) {
        lastClickEvent = e;
        mouseClicked(translateX(e.getX()), translateY(e.getY()));
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    // The hooks below get world coordinates and do nothing here.

    public void mousePressedLeft(double x, double y) {
    }

    public void mouseShiftPressedLeft(double x, double y) {
    }

    public void mousePressedMiddle(double x, double y) {
    }

    public void mouseShiftPressedMiddle(double x, double y) {
    }

    public void mousePressedRight(double x, double y) {
    }

    public void mouseShiftPressedRight(double x, double y) {
    }

    /** Called on every release, before the hook of the button. */
    public void mouseReleased(double x, double y) {
    }

    public void mouseReleasedLeft(double x, double y) {
    }

    public void mouseShiftReleasedLeft(double x, double y) {
    }

    public void mouseReleasedMiddle(double x, double y) {
    }

    public void mouseShiftReleasedMiddle(double x, double y) {
    }

    public void mouseReleasedRight(double x, double y) {
    }

    public void mouseShiftReleasedRight(double x, double y) {
    }

    public void mouseDraggedLeft(double x, double y) {
    }

    public void mouseDraggedMiddle(double x, double y) {
    }

    public void mouseDraggedRight(double x, double y) {
    }

    public void mouseClicked(double x, double y) {
    }

    public void mouseMoved(double x, double y) {
    }

    /** Whether the mask's modifier was down at the last move or drag. */
    static boolean isModifierDown(ViewModeImpl mode) {
        return mode.modifierDown;
    }

    /** Whether a mouse button is down, so that the trigger key does not end the mode. */
    static boolean isKeyTriggerBlocked(ViewModeImpl mode) {
        return mode.keyTriggerBlocked;
    }

    static boolean isKeyTracking(ViewModeImpl mode) {
        return mode.keyTracking;
    }

    static int getTriggerKeyCode(ViewModeImpl mode) {
        return mode.triggerKeyCode;
    }

    static void setKeyHandler(ViewModeImpl mode, KeyListener handler) {
        mode.keyHandler = handler;
    }
}

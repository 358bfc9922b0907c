/*
 * Replays the last recorded mouse drag or move to the owning view mode when a key press or release
 * changes the modifier state. Releasing the trigger key also notifies the owner, and once key
 * tracking ends the handler detaches itself.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

class KeyDragHandler implements KeyListener {
    private final ViewModeImpl owner;

    KeyDragHandler(ViewModeImpl owner) {
        this.owner = owner;
    }

    /**
     * This method checks whether the currently pressed or released modifiers
     * influence the properties of the current <code>mouseDragged</code>  and
     * <code>mouseMoved</code> events and forwards the event to the appropriate
     * methods.
     */
    private void forwardMouseEvents(KeyEvent ke) {
        // Skips replay while disabled, when the masked key modifiers already match the owner's
        // modifier-down state, or until both a move and a drag are recorded.
        if (!owner.isEnabled() || 
        		(ke.getModifiers()&owner.getModifierMask()) != 0 == ViewModeImpl.isModifierDown(owner) 
        		|| owner.lastMoveEvent == null || owner.lastDragEvent == null) {
          return;
        }

        // The newer recorded event is replayed, the move on equal times; an event already followed
        // by a release, or released at the same time, is not.
        if (owner.lastMoveEvent.getWhen() < owner.lastDragEvent.getWhen()) {
          if (owner.lastReleaseEvent != null && 
        		  owner.lastReleaseEvent.getWhen() >= owner.lastDragEvent.getWhen()) {
              return;
          }
          MouseEvent me = owner.lastDragEvent;
          // Same position and type, but with the key event's extended modifiers and a timestamp
          // one millisecond later.
          owner.mouseDragged(new MouseEvent(me.getComponent(), me.getID(), 
        		  me.getWhen() + 1, ke.getModifiersEx(),
              me.getX(), me.getY(), 0, false));
          return;
        }
        if (owner.lastReleaseEvent == null || owner.lastReleaseEvent.getWhen() < owner.lastMoveEvent.getWhen()) {
          MouseEvent me = owner.lastMoveEvent;
          owner.mouseMoved(new MouseEvent(
        		  me.getComponent(), me.getID(), me.getWhen() + 1,
              ke.getModifiersEx(), me.getX(), me.getY(), 0, false));
        }
      }

    public void keyTyped(KeyEvent ke) {
    }

    public void keyPressed(KeyEvent ke) {
        forwardMouseEvents(ke);
    }

    public void keyReleased(KeyEvent ke) {
        forwardMouseEvents(ke);
        
        // Fires only while tracking is on, a nonzero trigger code is set and the released key
        // matches it.
        if (!ViewModeImpl.isKeyTriggerBlocked(owner)) {
        	if (ViewModeImpl.isKeyTracking(owner) && ViewModeImpl.getTriggerKeyCode(owner) != 0) {
        		if (ke.getKeyCode() == ViewModeImpl.getTriggerKeyCode(owner)) {
        			owner.triggerKeyReleased();
        	      }
        	}
        }

        // Once tracking is off, the handler detaches itself from the key component and the owner.
        if (!ViewModeImpl.isKeyTracking(owner)) {
        	owner.keyComponent.removeKeyListener(this);
        	ViewModeImpl.setKeyHandler(owner, null);
        }
    }
}

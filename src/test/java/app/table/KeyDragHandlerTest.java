/*
 * Drives the extra key listener that sits on the view while owner runs as the parent mode's child.
 * A modifier key press replays the last drag with the new modifiers, and releasing the trigger key
 * ends the child mode and returns control to the parent.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class KeyDragHandlerTest {

    /**
     * Every key event built here carries time 5 and no character, so only the id, modifiers and
     * key code vary.
     */
    private static KeyEvent key(Graph2DViewImpl view, int id, int modifiers, int code) {
        return new KeyEvent(view, id, 5, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void modifierChangeReplaysTheDragAndTriggerReleaseEndsTheMode() {
        Graph2DViewImpl view = new Graph2DViewImpl(new RealizerGraph());
        ViewModeImpl parent = new ViewModeImpl(), owner = new ViewModeImpl();
        parent.setActiveView(view);
        parent.activate(true);
        parent.setChild(owner, null, null);
        owner.lastMoveEvent = new MouseEvent(view, MouseEvent.MOUSE_MOVED, 1, 0, 4, 4, 0, false);
        owner.lastDragEvent = new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 2, 0, 6, 6, 0, false);
        // Index 1 is the listener present while the child runs; after the mode ends only one
        // listener remains.
        KeyListener handler = view.getKeyListeners()[1];

        // The replayed drag is stamped 3, not with the key event's time of 5, and it takes the
        // shift mask from the key event.
        handler.keyPressed(key(view, KeyEvent.KEY_PRESSED, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT));
        assertEquals(3, owner.getLastDragEvent().getWhen());
        assertEquals(InputEvent.SHIFT_DOWN_MASK, owner.getLastDragEvent().getModifiersEx());

        owner.setTriggerKeyCode(KeyEvent.VK_T);
        // Releasing the trigger key T removes owner as child, deactivates it, leaves the parent
        // active and drops the extra key listener.
        handler.keyReleased(key(view, KeyEvent.KEY_RELEASED, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_T));
        assertNull(parent.getChild());
        assertTrue(parent.isActive());
        assertFalse(owner.isActive());
        assertEquals(1, view.getKeyListeners().length);
    }
}

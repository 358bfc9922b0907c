/*
 * Forwards mouse events to a component placed over a node realizer. Before handing an event to
 * ComponentMouseHandler.dispatch, it converts view coordinates into the target's own coordinates.
 * Hidden targets, and targets not found under the tracked container, receive nothing.
 */
package app.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class DragTracker extends ComponentMouseHandler
{

	private final NodeRealizerImpl origin;
    private final JComponent container;
    private final EditorView owner;

    DragTracker(EditorView owner, JComponent container, JComponent component, NodeRealizerImpl origin)
    {
        super(owner, component);
        this.owner = owner;
        this.container = container;
        this.origin = origin;
    }

    /**
     * Example: world x 150 minus origin x 100 gives 50; a target at x 10 in a panel at x 5 in the
     * tracked container gives 35. If the parent chain reaches null before the tracked container,
     * the local container ends null and nothing is dispatched.
     */
    public void onMouseEvent(MouseEvent e, int eventId)
    {
        boolean flag = NodeRealizerImpl.flowFlag;

        int x = (int)(owner.toWorldX(e.getX()) - origin.getX());
        int y = (int)(owner.toWorldY(e.getY()) - origin.getY());
        Component subj = getTarget();
        if(!subj.isVisible())
            return;
        Container container;
        // Walk up from the target to the tracked container, translating the coordinates
        while(true)
        {
            if(subj != this.container)
            {
                container = (Container)subj;
                if(flag)
                    break;
                if(container != null)
                {
                    x -= subj.getX();
                    y -= subj.getY();
                    subj = subj.getParent();
                    continue;
                }
            }
            container = (Container)subj;
            break;
        }
        if(container != null)
            super.dispatch(getTarget(), e, x, y, eventId);
    }

    public Cursor currentCursor()
    {
        return getTarget().getCursor();
    }

    
}

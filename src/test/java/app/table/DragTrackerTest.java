/*
 * Checks that DragTracker forwards a press on the editor view to a Swing child component in that
 * child's own coordinates. It also checks that nothing is delivered when the child lies outside
 * the given container or is hidden.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class DragTrackerTest {

    @Test
    public void targetGetsTheEventInItsOwnCoordinates() {
        EditorView view = new EditorView();
        // Null layouts keep the setBounds offsets exactly, so the translation can be traced by
        // hand.
        JPanel container = new JPanel(null), panel = new JPanel(null);
        JButton target = new JButton();
        container.add(panel);
        panel.add(target);
        panel.setBounds(12, 0, 50, 50);
        target.setBounds(8, 0, 20, 20);
        List<Integer> received = new ArrayList<>();
        target.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                received.add(e.getX());
            }
        });
        NodeRealizerImpl node = new NodeRealizerImpl();
        node.setLocation(100, 0);
        // The press is at view point (130, 5). Subtracting the node's x of 100 gives 30, the
        // panel's 12 gives 18, and the target's 8 gives the expected 10.
        MouseEvent press = new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, 0, 130, 5, 1, false, MouseEvent.BUTTON1);

        new DragTracker(view, container, target, node).mousePressed(press);
        // This container does not hold the target, and the later call has the target hidden; the
        // final assertion expects neither call to deliver anything.
        new DragTracker(view, new JPanel(), target, node).mousePressed(press);
        target.setVisible(false);
        new DragTracker(view, container, target, node).mousePressed(press);
        assertEquals(List.of(10), received);
    }
}

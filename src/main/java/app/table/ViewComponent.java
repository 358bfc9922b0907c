package app.table;

import javax.swing.JComponent;

/**
 * A Swing component shown in a view, whose picture an animation can take as a snapshot.
 */
class ViewComponent extends JComponent {
}

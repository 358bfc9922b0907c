package app.binding;

import javax.swing.JComponent;

/**
 * A node of an options editor: a single value editor or a list of editors.
 */
public interface Editor {

  JComponent getComponent();
}

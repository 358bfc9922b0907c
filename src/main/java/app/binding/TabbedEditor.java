/*
 * Builds one editor component for a group of message entries. A single unnamed entry becomes the
 * editor's component directly; otherwise each entry becomes a tab in a JTabbedPane. The
 * constructor stamps the group title onto every entry before any child editor is created. Each
 * child is registered with addChild and widened to messages.minWidth. The resulting component
 * stores this editor under the client property "DefaultEditor.editor".
 */
package app.binding;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

class TabbedEditor extends EditorGroup {

    private JComponent component;

    TabbedEditor(Messages messages, EditorFactory factory) {
        super(messages.size());
        // every entry gets the shared title as its label
        String label = messages.getTitle();
        for (int i = 0, size = messages.size(); i < size; i++) {
            messages.entry(i).setAttribute(MessageEntry.LABEL_KEY, label);
        }
        component = createEditorComponent(messages, factory);
        component.putClientProperty("DefaultEditor.editor", this);
    }

    public JComponent getComponent() {
        return this.component;
    }

    void setEditable(boolean on) {
        applyEditable(on, this);
    }

    void setVisibleState(boolean flag) {
        applyVisible(flag, this);
    }

    private JComponent createEditorComponent(Messages messages,
            EditorFactory factory) {
        final int count = messages.size();
        // The bare single-editor case applies only when that entry's name is empty, so a single
        // named entry still gets a pane with one tab.
        if (count == 1 && messages.entry(0).getName().length() == 0) {
            Editor node = factory.create(messages.entry(0));
            addChild(node);
            JComponent c = node.getComponent();

            // Only widens: a preferred width of 120 with minWidth 200 becomes 200, while 250
            // stays. Once set, the preferred size is fixed and no longer follows the component's
            // contents.
            Dimension prefd = c.getPreferredSize();
            if (prefd.width < messages.minWidth) {
                prefd.width = messages.minWidth;
                c.setPreferredSize(prefd);
            }
            // The 5-pixel empty border replaces any border the editor component already had.
            c.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            return c;
        } else {
            MessageSource source = factory.source();
            JTabbedPane pane = new JTabbedPane();
            pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            for (int i = 0; i < count; i++) {
                MessageEntry entry = messages.entry(i);
                Editor node = factory.create(entry);
                addChild(node);
                JComponent c = node.getComponent();

                Dimension prefd = c.getPreferredSize();
                if (prefd.width < messages.minWidth) {
                    prefd.width = messages.minWidth;
                    c.setPreferredSize(prefd);
                }

                // The tab title comes from OptionValues.titleOf(entry, source).
                pane.add(OptionValues.titleOf(entry, source), c);
            }
            return pane;
        }
    }
}

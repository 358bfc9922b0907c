package app.binding;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The options of an operation: items under their keys, kept in sections, and the state of the
 * dialog that edits them.
 */
public class Messages {

  private static MessageSource instance;

  /**
   * The parent window of the options dialog; may be null.
   */
  final Window owner;

  /**
   * The dialog showing these options, set by whoever shows it.
   */
  JDialog dialog;

  /**
   * The editor shown in the dialog.
   */
  Editor body;

  String title;

  /**
   * The smallest preferred width of a section's editor.
   */
  int minWidth;

  /**
   * Whether the last button press committed the options and closed the dialog.
   */
  boolean committed;

  private final Map items = new HashMap();

  private final List entries = new ArrayList();

  /**
   * The BatchTargets that link the editors of the shown dialog, added by OptionGrouper.
   */
  final List batches = new ArrayList();

  public Messages(Window owner) {
    this.owner = owner;
  }

  /**
   * Returns the shared source of translations.
   */
  static MessageSource getInstance() {
    if (instance == null) {
      instance = new LocalizedActions();
    }
    return instance;
  }

  /**
   * Adds a resource bundle to the shared source of translations.
   */
  public static void addBundle(String bundleName) {
    ((LocalizedActions) getInstance()).addBundle(bundleName);
  }

  /**
   * Shows the options in a modal dialog with OK, Apply, Reset and Cancel buttons.
   *
   * @return whether OK committed the options
   */
  public boolean showDialog() {
    MessageSource source = getInstance();
    body = new TabbedEditor(this, new EditorFactory(source));
    for (Iterator it = batches.iterator(); it.hasNext();) {
      final BatchTarget batch = (BatchTarget) it.next();
      batch.setTarget(body, null);
      new OptionVisitor() {
        void apply(ItemEditor itemEditor) {
          batch.add(itemEditor);
        }
      }.visit(body);
      batch.flush();
    }
    DialogButtonListener listener = new DialogButtonListener(this, body);
    JPanel buttons = new JPanel();
    String[] keys = {"OK_ACTION", "APPLY_ACTION", "RESET_ACTION", "CANCEL_ACTION"};
    for (int i = 0; i < keys.length; i++) {
      JButton button = source.createButton(keys[i]);
      button.addActionListener(listener);
      buttons.add(button);
    }
    dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
    dialog.getContentPane().add(body.getComponent(), BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    committed = false;
    dialog.setVisible(true);
    return committed;
  }

  /**
   * returns the number of sections
   */
  int size() {
    return entries.size();
  }

  String getTitle() {
    return title;
  }

  MessageEntry entry(int index) {
    return (MessageEntry) entries.get(index);
  }

  OptionItem getItem(String key) {
    return (OptionItem) items.get(key);
  }

  /**
   * Adds the item under its name to the unnamed section.
   */
  private OptionItem add(OptionItem item) {
    if (entries.isEmpty()) {
      entries.add(new MessageEntry(""));
    }
    entry(0).items.add(item);
    items.put(item.getName(), item);
    return item;
  }

  public OptionItem addChoice(String key, String[] values, int selected) {
    TypedOptionItem item = new TypedOptionItem(key, values[selected]);
    item.setValueClass(String.class);
    item.setAttribute(BindingNames.ARRAY_VALUE, values);
    return add(item);
  }

  public OptionItem addBoolean(String key, boolean value) {
    return add(new BoolOptionItem(key, value));
  }

  public OptionItem addIntRange(String key, int value, int min, int max) {
    return add(new SliderSettings(key, Integer.valueOf(value), Integer.valueOf(min),
        Integer.valueOf(max), 0));
  }

  public OptionItem addDoubleRange(String key, double value, double min, double max) {
    // two decimal places
    return add(new SliderSettings(key, Double.valueOf(value), Double.valueOf(min),
        Double.valueOf(max), 2));
  }

  public OptionItem addDouble(String key, double value) {
    TypedOptionItem item = new TypedOptionItem(key, Double.valueOf(value));
    item.setValueClass(Double.class);
    return add(item);
  }

  /**
   * returns the index of the selected value of a choice item
   */
  public int getChoice(String key) {
    OptionItem item = getItem(key);
    return Arrays.asList((Object[]) item.getAttribute(BindingNames.ARRAY_VALUE))
        .indexOf(item.getValue());
  }

  public String getString(String key) {
    Object value = getItem(key).getValue();
    return value == null ? null : value.toString();
  }

  public int getInt(String key) {
    return ((Number) getItem(key).getValue()).intValue();
  }

  public double getDouble(String key) {
    return ((Number) getItem(key).getValue()).doubleValue();
  }

  public boolean getBoolean(String key) {
    return ((Boolean) getItem(key).getValue()).booleanValue();
  }

  /**
   * The options can be committed while no enabled item editor of the shown editor is empty.
   */
  boolean canCommit() {
    final boolean[] empty = new boolean[1];
    new OptionVisitor() {
      void apply(ItemEditor itemEditor) {
        empty[0] |= itemEditor.isEditorEnabled() && itemEditor.isEmpty();
      }
    }.visit(body);
    return !empty[0];
  }

  /**
   * Writes the value of every item editor in the tree into its item.
   */
  void commit(Editor editor) {
    new OptionVisitor() {
      void apply(ItemEditor itemEditor) {
        itemEditor.getItem().setValue(itemEditor.getValue());
      }
    }.visit(editor);
  }

  /**
   * Shows the value of its item again in every item editor of the tree.
   */
  void reset(Editor editor) {
    new OptionVisitor() {
      void apply(ItemEditor itemEditor) {
        itemEditor.setValue(itemEditor.getItem().getValue());
      }
    }.visit(editor);
  }

  /**
   * Closes the dialog, if one is shown.
   */
  void close() {
    if (dialog != null) {
      dialog.dispose();
      dialog = null;
    }
  }
}

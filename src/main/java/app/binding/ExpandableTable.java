/*
 * A single-selection table with no header over an ExpandableModel, in which expandable rows show
 * the column-1 renderer stretched across columns 1 and 2. That stretched cell is painted as an
 * overlay after the normal paint. Selection is forced to column 0 for expandable rows and column 2
 * for others. It is blocked while the SelectionHandler is active or while a different row is being
 * edited, and any key press turns that handler off. Arrow, Enter and Tab keys are bound to shared
 * expand, collapse and cycle actions, which are reinstalled on every look-and-feel update.
 */
package app.binding;

import app.table.HashStamp;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A JTable which, for expandable rows, paints the renderer of the second column
 * across the second and third columns.
 */
final class ExpandableTable extends JTable {

	/**
	 * The action key for the collapse action.
	 */
	protected static final String COLLAPSE_KEY = "collapse";

	/**
	 * The action key for the cycle down action.
	 */
	protected static final String CYCLE_DOWN_KEY = "cycleDown";

	/**
	 * The action key for the cycle up action.
	 */
	protected static final String CYCLE_UP_KEY = "cycleUp";

	/**
	 * The action key for the expand action.
	 */
	protected static final String EXPAND_KEY = "expand";

	/**
	 * Fixed value that getSpan returns; nothing in this class changes it.
	 */
	private static final int DEFAULT_SPAN = 6;

	/**
	 * These actions are shared by every ExpandableTable; each is created the first time key
	 * bindings are installed.
	 */
	protected static Action collapseAction;
	protected static Action expandAction;
	protected static Action cycleUpAction;
	protected static Action cycleDownAction;

	/** The selection handler for this JTable. */
	private final SelectionHandler selectionHandler;

	private static final long KEY = HashStamp.join(-854038443829492144L, -1591297486857080888L, null).mix(27128397617155L);

	public ExpandableTable(ExpandableModel model) {
		super(model, new TableColumnModelImpl());
		setColumnSelectionAllowed(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		setTableHeader(null);
		setShowGrid(true);

		setFocusCycleRoot(true);
		// Lets a typed key start an edit and move focus into the editor component.
		setSurrendersFocusOnKeystroke(true);
		// Swing's JTable reads this client property and stops the current edit when focus leaves
		// the table.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// One handler receives both mouse and motion events. Its active flag blocks
		// changeSelection and is cleared by processKeyEvent.
		this.selectionHandler = new SelectionHandler(this);
		this.addMouseListener(selectionHandler);
		this.addMouseMotionListener(selectionHandler);
		this.addMouseListener(new TableMouseListener(this));
	}

	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		Component component = super.prepareEditor(editor, row, column);
		Rectangle bounds = getCellRect(row, column, false);
		repaint(bounds); // repaint the cell being edited
		return component;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The overlay is drawn after the normal paint so it covers the separate column-1 and
		// column-2 cells and the grid line between them.
		paintSpannedCells(g);
	}

	private void paintSpannedCells(Graphics g) {
		final boolean flag = OptionItem.flag;
		ExpandableModel model = (ExpandableModel) getModel();
		for (int row = 0, rowCount = getRowCount(); row < rowCount; row++) {
			if (model.isExpandable(row)) {
				Rectangle cellRect = getCellRect(row, 1, false);
				// The union of the two cell rectangles. For example, cells at x=100 width 80 and
				// x=180 width 120 give x=100 width 200.
				cellRect.add(getCellRect(row, 2, false));
				// Rows outside the current clip are skipped, so a partial repaint does not repaint
				// every expandable row.
				if (g.hitClip(cellRect.x, cellRect.y, cellRect.width, cellRect.height)) {
					TableCellRenderer renderer = getCellRenderer(row, 1);
					Object value = getValueAt(row, 1);
					// Selection is compared by row alone because only one column per row can ever
					// be selected.
					boolean isSelected = getSelectedRow() == row;
					Component component = renderer.getTableCellRendererComponent(this, value, isSelected, false, row, 1);
					paintCell(g, component, cellRect);
				}
			}
			if (flag) break;
		}
	}

	/**
	 * The renderer gets the merged bounds and is painted with the Graphics origin moved to the
	 * cell. The origin and bounds are then restored, so the shared renderer component is left as
	 * it was found.
	 */
	private void paintCell(Graphics g, Component rendererComponent, Rectangle cellRect) {
		Rectangle oldRect = rendererComponent.getBounds();
		rendererComponent.setBounds(cellRect);
		g.translate(cellRect.x, cellRect.y);
		rendererComponent.paint(g);
		g.translate(-cellRect.x, -cellRect.y);
		rendererComponent.setBounds(oldRect);
	}

	/**
	 * Tells the table to select a cell. But make sure that the column we're selecting
	 * is 0 or 2. (The UI doesn't use column 1).
	 *
	 * @param rowIndex the row index.
	 * @param columnIndex the column index.
	 * @param toggle whether to toggle the anchor.
	 * @param extend whether to extend the selection.
	 */
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// Returns without changing the selection while the handler is active, or while an edit is
		// in progress on another row. The && operators bind tighter than ||, which gives exactly
		// these two conditions.
		if (selectionHandler != null && selectionHandler.isActive() || isEditing() && getEditingRow() != rowIndex) return;
		ExpandableModel model = (ExpandableModel) getModel();
		// The requested column is ignored: expandable rows select column 0 and all other rows
		// select column 2.
		super.changeSelection(rowIndex, model.isExpandable(rowIndex) ? 0 : 2, toggle, extend);
	}

	protected void processKeyEvent(KeyEvent ke) {
		if (selectionHandler != null && selectionHandler.isActive()) {
			// A key press ends the handler's mouse mode, so keyboard navigation is never blocked
			// by changeSelection.
			selectionHandler.setActive(false);
		}
		super.processKeyEvent(ke);
	}

	public void updateUI() {
		super.updateUI();
		// JTable calls updateUI from its constructor and on look-and-feel changes, which can
		// replace the input maps. Reinstalling here keeps the custom bindings in place.
		installKeyBindings();
	}

	/**
	 * Installs KeyBindings.
	 */
	protected void installKeyBindings() {
		InputMap inputMap = this.getInputMap();
		// Left collapses, Right expands, Enter and Tab move down, and Shift+Tab moves up. These
		// replace the table's default bindings for those keys in its focused input map.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), ExpandableTable.COLLAPSE_KEY);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), ExpandableTable.EXPAND_KEY);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ExpandableTable.CYCLE_DOWN_KEY);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), ExpandableTable.CYCLE_DOWN_KEY);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), ExpandableTable.CYCLE_UP_KEY);

		final ActionMap actionMap = getActionMap();

		actionMap.put(ExpandableTable.COLLAPSE_KEY, getCollapseAction());
		actionMap.put(ExpandableTable.EXPAND_KEY, getExpandAction());
		actionMap.put(ExpandableTable.CYCLE_DOWN_KEY, getCycleDownAction());
		actionMap.put(ExpandableTable.CYCLE_UP_KEY, getCycleUpAction());
	}

	/**
	 * Created once and then returned to every table.
	 */
	private static Action getCollapseAction() {
		if (collapseAction == null) {
			collapseAction = new ToggleExpandAction(false);
		}
		return collapseAction;
	}

	private static Action getCycleDownAction() {
		if (cycleDownAction == null) {
			cycleDownAction = new CycleAction(false, true);
		}
		return cycleDownAction;
	}

	private static Action getExpandAction() {
		if (expandAction == null) {
			expandAction = new ToggleExpandAction(true);
		}
		return expandAction;
	}

	private static Action getCycleUpAction() {
		if (cycleUpAction == null) {
			cycleUpAction = new CycleAction(true, true);
		}
		return cycleUpAction;
	}

	/**
	 * @see javax.swing.JComponent#createToolTip()
	 */
	public JToolTip createToolTip() {
		// Each tooltip is a new CustomToolTip tied to this table.
		JToolTip toolTip = new CustomToolTip();
		toolTip.setComponent(this);
		return toolTip;
	}

	static int getSpan() {
		return DEFAULT_SPAN;
	}
}

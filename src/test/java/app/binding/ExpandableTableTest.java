/*
 * Tests ExpandableTable against a three-row, three-column model in which only row 1 is expandable.
 * The tests cover how a selection is moved to a fixed column, how selection is blocked during a
 * mouse press, how columns are found by x, the expand, collapse and cycle key bindings, a click on
 * the toggle column, and an expandable row painted across two columns. setUp fixes the column
 * widths so the x coordinates used by the tests land in known columns.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.junit.Before;
import org.junit.Test;

public class ExpandableTableTest {

  /** Three rows; row 1 can be expanded. */
  static class Model extends AbstractTableModel implements ExpandableModel {
    /**
     * One flag for the whole model, because row 1 is the only expandable row, so isExpanded and
     * setExpanded ignore their row argument.
     */
    boolean expanded;

    public int getRowCount() {
      return 3;
    }

    public int getColumnCount() {
      return 3;
    }

    public Object getValueAt(int row, int column) {
      // Gives each cell a distinct text such as "1:2" for row 1, column 2.
      return row + ":" + column;
    }

    public boolean isExpandable(int row) {
      return row == 1;
    }

    public boolean isExpanded(int row) {
      return expanded;
    }

    public void setExpanded(int row, boolean expanded) {
      this.expanded = expanded;
    }
  }

  Model model;
  ExpandableTable table;

  @Before
  public void setUp() {
    model = new Model();
    table = new ExpandableTable(model);
    TableColumnModel columns = table.getColumnModel();
    // These widths put the column edges at x 20, 120 and 320, and columnsAreFoundByX and the mouse
    // tests depend on them.
    columns.getColumn(0).setWidth(20);
    columns.getColumn(1).setWidth(100);
    columns.getColumn(2).setWidth(200);
  }

  /**
   * Calls the action stored under key in the action map directly, skipping the input map, so it
   * fails with a NullPointerException if no action is bound under that name.
   */
  void run(String key) {
    table.getActionMap().get(key).actionPerformed(
        new ActionEvent(table, ActionEvent.ACTION_PERFORMED, key));
  }

  @Test
  public void selectionIsForcedToToggleOrValueColumn() {
    assertEquals(null, table.getTableHeader());
    // Row 1 is expandable, so asking for its column 2 ends in column 0. Row 0 is not expandable,
    // so asking for its column 1 ends in column 2.
    table.changeSelection(1, 2, false, false);
    assertEquals(0, table.getSelectedColumn());
    table.changeSelection(0, 1, false, false);
    assertEquals(2, table.getSelectedColumn());
    assertEquals(0, table.getSelectedRow());
  }

  @Test
  public void selectionIsBlockedDuringMouseGesture() {
    table.changeSelection(0, 2, false, false);
    // A press at x 5, y 40 is passed only to the SelectionHandler listeners. While that gesture is
    // in progress, the later request to move to row 2 must leave row 0 selected.
    MouseEvent press = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 40, 1, false);
    MouseListener[] listeners = table.getMouseListeners();
    for (int i = 0; i < listeners.length; i++) {
      if (listeners[i] instanceof SelectionHandler) {
        listeners[i].mousePressed(press);
      }
    }
    table.changeSelection(2, 2, false, false);
    assertEquals(0, table.getSelectedRow());
  }

  @Test
  public void columnsAreFoundByX() {
    TableColumnModel columns = table.getColumnModel();
    // Column 0 spans x 0 to 19 and column 2 starts at 20 + 100 = 120. An x of 320 is past the
    // total width of 320, so no column is found and the result is -1.
    assertEquals(0, columns.getColumnIndexAtX(19));
    assertEquals(2, columns.getColumnIndexAtX(120));
    assertEquals(-1, columns.getColumnIndexAtX(320));
  }

  @Test
  public void keysExpandCollapseAndCycle() {
    assertEquals("collapse", table.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0)));
    assertEquals("cycleUp", table.getInputMap().get(
        KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK)));
    assertEquals("cycleDown", table.getInputMap().get(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)));
    // Selecting row 1, the only expandable row, lets the expand and collapse actions change the
    // model flag.
    table.changeSelection(1, 0, false, false);
    run("expand");
    assertTrue(model.expanded);
    run("collapse");
    assertFalse(model.expanded);
    // From row 1, cycleDown moves to row 2 and then wraps to row 0. cycleUp from row 0 wraps back
    // to row 2.
    run("cycleDown");
    assertEquals(2, table.getSelectedRow());
    run("cycleDown");
    assertEquals(0, table.getSelectedRow());
    run("cycleUp");
    assertEquals(2, table.getSelectedRow());
  }

  @Test
  public void clickOnToggleColumnExpands() {
    // One row height plus 2 pixels puts the click in row 1, and x 5 puts it in column 0, the
    // toggle column.
    int y = table.getRowHeight() + 2;
    MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, y, 1, false);
    MouseListener[] listeners = table.getMouseListeners();
    for (int i = 0; i < listeners.length; i++) {
      if (listeners[i] instanceof TableMouseListener) {
        listeners[i].mouseClicked(click);
      }
    }
    assertTrue(model.expanded);
  }

  @Test
  public void expandableRowIsPaintedAcrossNameAndValueColumns() {
    final List widths = new ArrayList();
    // The renderer only records the width it is painted at. The last recorded width shows how wide
    // the expandable row's cell was drawn.
    table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
      public void paint(Graphics g) {
        widths.add(Integer.valueOf(getWidth()));
      }
    });
    table.setSize(320, table.getRowHeight() * 3);
    BufferedImage image = new BufferedImage(320, table.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g = image.createGraphics();
    table.paint(g);
    g.dispose();
    Rectangle both = table.getCellRect(1, 1, false).union(table.getCellRect(1, 2, false));
    // Cells 1 and 2 are 100 + 200 = 300 pixels wide together, so this check passes only if their
    // union covers both columns.
    assertTrue(both.width > 290);
    assertEquals(Integer.valueOf(both.width), widths.get(widths.size() - 1));
  }
}

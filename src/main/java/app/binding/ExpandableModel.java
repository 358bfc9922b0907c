package app.binding;

import javax.swing.table.TableModel;

/**
 * Model of an ExpandableTable: three columns (toggle, name, value), in which some rows can be
 * expanded to show the rows below them.
 */
interface ExpandableModel extends TableModel {

  boolean isExpandable(int row);

  boolean isExpanded(int row);

  void setExpanded(int row, boolean expanded);
}

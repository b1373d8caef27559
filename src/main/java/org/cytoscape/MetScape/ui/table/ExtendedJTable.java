package org.cytoscape.MetScape.ui.table;

import javax.swing.JTable;

/**
 * A table over a non-editable ExtendedTableModel, sortable by its columns.
 */
public class ExtendedJTable extends JTable {
	public ExtendedJTable() {
		super(new ExtendedTableModel());
		setAutoCreateRowSorter(true);
	}
}

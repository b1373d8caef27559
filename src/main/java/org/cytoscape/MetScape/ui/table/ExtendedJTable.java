/*
 * A table over a non-editable model whose rows the user can sort by clicking a column header.
 */
package org.cytoscape.MetScape.ui.table;

import javax.swing.JTable;

public class ExtendedJTable extends JTable {
	public ExtendedJTable() {
		super(new ExtendedTableModel());
		setAutoCreateRowSorter(true);
	}
}

/*
 * A default table model that refuses every cell edit, for display-only tables.
 */
package org.cytoscape.MetScape.ui.table;

import javax.swing.table.DefaultTableModel;

public class ExtendedTableModel extends DefaultTableModel {
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}

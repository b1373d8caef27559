package org.cytoscape.MetScape.ui.table;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose cells the user cannot edit.
 */
public class ExtendedTableModel extends DefaultTableModel {
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}

// Stand-in for the Cytoscape API's CyTable.
package org.cytoscape.model;

import java.util.Collection;
import java.util.List;

public interface CyTable extends CyIdentifiable {
	CyColumn getColumn(String columnName);

	Collection<CyColumn> getColumns();

	<T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable);

	<T> void createListColumn(String columnName, Class<T> listElementType, boolean isImmutable);

	CyRow getRow(Object primaryKey);

	List<CyRow> getAllRows();

	boolean deleteRows(Collection<?> primaryKeys);
}

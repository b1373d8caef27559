// Stand-in for the Cytoscape API's CyRow.
package org.cytoscape.model;

import java.util.List;

public interface CyRow {
	<T> T get(String columnName, Class<? extends T> type);

	<T> List<T> getList(String columnName, Class<T> listElementType);

	<T> void set(String columnName, T value);

	boolean isSet(String columnName);

	Object getRaw(String columnName);

	CyTable getTable();
}

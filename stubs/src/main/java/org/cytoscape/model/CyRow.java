// Stand-in for the Cytoscape API type org.cytoscape.model.CyRow: one row of a CyTable.
package org.cytoscape.model;

import java.util.List;
import java.util.Map;

/** The values of one row; an unset value is null. */
public interface CyRow {
    <T> T get(String columnName, Class<? extends T> type);

    <T> List<T> getList(String columnName, Class<T> listElementType);

    <T> void set(String columnName, T value);

    boolean isSet(String columnName);

    Object getRaw(String columnName);

    Map<String, Object> getAllValues();

    CyTable getTable();
}

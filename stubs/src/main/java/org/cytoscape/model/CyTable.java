// Stand-in for the Cytoscape API type org.cytoscape.model.CyTable: a table of rows keyed by SUID.
package org.cytoscape.model;

import java.util.Collection;
import java.util.List;

/** Columns and rows; getRow makes the row of a key when there is none. */
public interface CyTable extends CyIdentifiable {
    String getTitle();

    CyColumn getPrimaryKey();

    CyColumn getColumn(String columnName);

    Collection<CyColumn> getColumns();

    <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable);

    <T> void createListColumn(String columnName, Class<T> listElementType, boolean isImmutable);

    void deleteColumn(String columnName);

    CyRow getRow(Object primaryKey);

    boolean rowExists(Object primaryKey);

    List<CyRow> getAllRows();

    Collection<CyRow> getMatchingRows(String columnName, Object value);

    int getRowCount();

    boolean deleteRows(Collection<?> primaryKeys);
}

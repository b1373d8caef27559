// Stand-in for the host's tables: CyTable, CyRow and CyColumn kept in memory.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

/** A table of rows keyed by SUID, its first column the primary key "SUID". */
class Table implements CyTable {
    private final Long suid = Network.nextSuid();
    private final String title;
    private final Map<String, Column> columns = new LinkedHashMap<>();
    private final Map<Object, Row> rows = new LinkedHashMap<>();

    /** A table with the primary key, and the columns "name" and "selected" when withDefaults. */
    Table(String title, boolean withDefaults) {
        this.title = title;
        add(new Column(SUID, Long.class, null, true));
        if (withDefaults) {
            createColumn(CyNetwork.NAME, String.class, true);
            createColumn(CyNetwork.SELECTED, Boolean.class, true);
        }
    }

    public Long getSUID() {
        return suid;
    }

    public String getTitle() {
        return title;
    }

    public synchronized CyColumn getPrimaryKey() {
        return columns.get(SUID);
    }

    public synchronized CyColumn getColumn(String columnName) {
        return columns.get(columnName);
    }

    public synchronized Collection<CyColumn> getColumns() {
        return new ArrayList<>(columns.values());
    }

    public synchronized <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
        add(new Column(columnName, type, null, isImmutable));
    }

    public synchronized <T> void createListColumn(String columnName, Class<T> listElementType, boolean isImmutable) {
        add(new Column(columnName, List.class, listElementType, isImmutable));
    }

    private void add(Column column) {
        if (columns.containsKey(column.name)) {
            throw new IllegalArgumentException("Column " + column.name + " already exists in " + title);
        }
        columns.put(column.name, column);
    }

    public synchronized void deleteColumn(String columnName) {
        Column column = columns.get(columnName);
        if (column != null && column.immutable) {
            throw new IllegalArgumentException("Column " + columnName + " cannot be deleted");
        }
        columns.remove(columnName);
        rows.values().forEach(row -> row.values.remove(columnName));
    }

    public synchronized CyRow getRow(Object primaryKey) {
        return rows.computeIfAbsent(primaryKey, Row::new);
    }

    public synchronized boolean rowExists(Object primaryKey) {
        return rows.containsKey(primaryKey);
    }

    public synchronized List<CyRow> getAllRows() {
        return new ArrayList<>(rows.values());
    }

    public synchronized Collection<CyRow> getMatchingRows(String columnName, Object value) {
        List<CyRow> matching = new ArrayList<>();
        for (Row row : rows.values()) {
            if (Objects.equals(row.values.get(columnName), value)) {
                matching.add(row);
            }
        }
        return matching;
    }

    public synchronized int getRowCount() {
        return rows.size();
    }

    public synchronized boolean deleteRows(Collection<?> primaryKeys) {
        boolean deleted = false;
        for (Object key : primaryKeys) {
            deleted |= rows.remove(key) != null;
        }
        return deleted;
    }

    public String toString() {
        return title;
    }

    /** A row: the set values by column name. */
    class Row implements CyRow {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        Row(Object primaryKey) {
            values.put(SUID, primaryKey);
        }

        public <T> T get(String columnName, Class<? extends T> type) {
            Object value = values.get(columnName);
            return value == null ? null : type.cast(value);
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> getList(String columnName, Class<T> listElementType) {
            return (List<T>) values.get(columnName);
        }

        /** Sets a value of the column's type (a list is copied); null unsets it; the primary key stays. */
        public <T> void set(String columnName, T value) {
            Column column = (Column) getColumn(columnName);
            if (column == null) {
                throw new IllegalArgumentException("No column " + columnName + " in " + title);
            }
            if (column.isPrimaryKey()) {
                return;
            }
            if (value == null) {
                values.remove(columnName);
            } else if (!column.type.isInstance(value)) {
                throw new IllegalArgumentException("Column " + columnName + " holds " + column.type.getSimpleName()
                        + ", not " + value.getClass().getSimpleName());
            } else {
                values.put(columnName, column.elementType != null ? new ArrayList<>((List<?>) value) : value);
            }
        }

        public boolean isSet(String columnName) {
            return values.containsKey(columnName);
        }

        public Object getRaw(String columnName) {
            return values.get(columnName);
        }

        /** Every column's value (null when unset), in column order. */
        public Map<String, Object> getAllValues() {
            Map<String, Object> all = new LinkedHashMap<>();
            for (CyColumn column : getColumns()) {
                all.put(column.getName(), values.get(column.getName()));
            }
            return all;
        }

        public CyTable getTable() {
            return Table.this;
        }
    }

    /** A column; a list column has the type List and an element type. */
    class Column implements CyColumn {
        private final String name;
        private final Class<?> type;
        private final Class<?> elementType;
        private final boolean immutable;

        Column(String name, Class<?> type, Class<?> elementType, boolean immutable) {
            this.name = name;
            this.type = type;
            this.elementType = elementType;
            this.immutable = immutable;
        }

        public String getName() {
            return name;
        }

        public Class<?> getType() {
            return type;
        }

        public Class<?> getListElementType() {
            return elementType;
        }

        public boolean isPrimaryKey() {
            return name.equals(SUID);
        }

        public boolean isImmutable() {
            return immutable;
        }

        public CyTable getTable() {
            return Table.this;
        }
    }
}

// Stand-in for the host's tables.
package standin;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.cytoscape.model.*;

class Table implements CyTable {
	private final Long suid = Network.nextSuid();
	private final Map<String, CyColumn> columns = Collections.synchronizedMap(new LinkedHashMap<>());
	private final Map<Object, Row> rows = new ConcurrentHashMap<>();

	Table(boolean withDefaults) {
		createColumn(SUID, Long.class, true);
		if (withDefaults) {
			createColumn(CyNetwork.NAME, String.class, true);
			createColumn(CyNetwork.SELECTED, Boolean.class, true);
		}
	}

	public Long getSUID() { return suid; }

	public CyColumn getColumn(String columnName) {
		return columns.get(columnName);
	}

	public Collection<CyColumn> getColumns() {
		return new ArrayList<>(columns.values());
	}

	public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
		add(columnName, type, null, isImmutable);
	}

	public <T> void createListColumn(String columnName, Class<T> listElementType, boolean isImmutable) {
		add(columnName, List.class, listElementType, isImmutable);
	}

	/**
	 * A name already in the table is skipped here, so the first column with that name stays and no
	 * error is raised, unlike Cytoscape's CyTable, whose createColumn and createListColumn throw
	 * IllegalArgumentException for a duplicate name.
	 */
	void add(String name, Class<?> type, Class<?> elementType, boolean immutable) {
		columns.putIfAbsent(name, new CyColumn() {
			public String getName() { return name; }
			public Class<?> getType() { return type; }
			public Class<?> getListElementType() { return elementType; }
			public boolean isImmutable() { return immutable; }
		});
	}

	public CyRow getRow(Object primaryKey) {
		return rows.computeIfAbsent(primaryKey, Row::new);
	}

	public List<CyRow> getAllRows() {
		return new ArrayList<>(rows.values());
	}

	public boolean deleteRows(Collection<?> primaryKeys) {
		return rows.keySet().removeAll(primaryKeys);
	}

	class Row implements CyRow {
		private final Map<String, Object> values = new ConcurrentHashMap<>();

		Row(Object primaryKey) {
			values.put(SUID, primaryKey);
		}

		public <T> T get(String columnName, Class<? extends T> type) {
			return type.cast(values.get(columnName));
		}

		@SuppressWarnings("unchecked")
		public <T> List<T> getList(String columnName, Class<T> listElementType) {
			return (List<T>) values.get(columnName);
		}

		public <T> void set(String columnName, T value) {
			CyColumn column = columns.get(columnName);
			if (column == null || columnName.equals(SUID) || value != null && !column.getType().isInstance(value)) {
				throw new IllegalArgumentException("Column " + columnName + " cannot hold " + value);
			}
			if (value == null) {
				values.remove(columnName);
			} else {
				values.put(columnName, column.getListElementType() != null ? new ArrayList<>((List<?>) value) : value);
			}
		}

		public boolean isSet(String columnName) {
			return values.containsKey(columnName);
		}

		public Object getRaw(String columnName) {
			return values.get(columnName);
		}

		public CyTable getTable() { return Table.this; }
	}
}

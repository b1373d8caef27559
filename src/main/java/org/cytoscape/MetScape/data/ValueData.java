/*
 * Base for a named table of numbers: one id per row, one column name per value and a list of
 * doubles for each row. It also holds a mapping of type M from those ids to database ids, which
 * each subclass supplies at construction.
 */
package org.cytoscape.MetScape.data;

import java.util.List;

public abstract class ValueData<M> {
	private final String name;
	private final List<String> columns;
	private final List<String> ids;
	private final List<List<Double>> values;
	/**
	 * Not final, so setMapping can replace it once the ids are resolved.
	 */
	private M mapping;

	protected ValueData(String name, List<String> columns, List<String> ids, List<List<Double>> values,
						M mapping) {
		this.name = name;
		this.columns = columns;
		this.ids = ids;
		this.values = values;
		this.mapping = mapping;
	}

	public String getName() { return name; }
	public List<String> getColumns() { return columns; }
	public List<String> getIds() { return ids; }
	public List<List<Double>> getValues() { return values; }
	public M getMapping() { return mapping; }
	public void setMapping(M mapping) { this.mapping = mapping; }

	/**
	 * Displays as its name alone.
	 */
	public String toString() {
		return name;
	}
}

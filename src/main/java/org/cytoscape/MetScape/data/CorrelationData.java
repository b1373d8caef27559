/*
 * Holds a named correlation data set whose column array and lists are kept by reference without
 * copying; toString returns the name, so lists and combo boxes show it.
 */
package org.cytoscape.MetScape.data;

import java.util.List;

public class CorrelationData {
	private final String name;
	private final String[] columns;
	private final List<String> sourceNameOrId;
	private final List<String> targetNameOrId;
	private final List<List<Double>> values;
	private final List<List<Double>> sortedData;

	/**
	 * The source and target lists and the value rows are not compared here; any agreement in their
	 * lengths is up to the caller.
	 */
	public CorrelationData(String name, String[] columns, List<String> sourceNameOrId,
						   List<String> targetNameOrId, List<List<Double>> values,
						   List<List<Double>> sortedData) {
		this.name = name;
		this.columns = columns;
		this.sourceNameOrId = sourceNameOrId;
		this.targetNameOrId = targetNameOrId;
		this.values = values;
		this.sortedData = sortedData;
	}

	public String getName() { return name; }
	/**
	 * Returns the array itself, not a copy, so writing into it changes this object's columns.
	 */
	public String[] getColumns() { return columns; }
	public List<String> getSourceNameOrId() { return sourceNameOrId; }
	public List<String> getTargetNameOrId() { return targetNameOrId; }
	public List<List<Double>> getValues() { return values; }
	public List<List<Double>> getSortedData() { return sortedData; }

	public String toString() {
		return name;
	}
}

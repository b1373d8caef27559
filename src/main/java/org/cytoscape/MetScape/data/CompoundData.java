/*
 * Creates a fresh, empty CompoundMapping for each data set, so no two data sets share one mapping.
 */
package org.cytoscape.MetScape.data;

import java.util.List;

public class CompoundData extends ValueData<CompoundMapping> {
	public CompoundData(String name, List<String> columns, List<String> ids, List<List<Double>> values) {
		super(name, columns, ids, values, new CompoundMapping());
	}
}

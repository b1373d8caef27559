package org.cytoscape.MetScape.data;

import java.util.List;

/**
 * A user's compound file; its ids are compound ids, names or synonyms, mapped to cids.
 */
public class CompoundData extends ValueData<CompoundMapping> {
	public CompoundData(String name, List<String> columns, List<String> ids, List<List<Double>> values) {
		super(name, columns, ids, values, new CompoundMapping());
	}
}

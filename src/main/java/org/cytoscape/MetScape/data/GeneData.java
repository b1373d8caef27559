package org.cytoscape.MetScape.data;

import java.util.List;

/**
 * A user's gene file; its ids are gene ids or symbols, mapped to gene ids.
 */
public class GeneData extends ValueData<GeneMapping> {
	public GeneData(String name, List<String> columns, List<String> ids, List<List<Double>> values) {
		super(name, columns, ids, values, new GeneMapping());
	}
}

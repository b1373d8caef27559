/*
 * Value data for genes, whose row-id to gene-id mapping starts out empty.
 */
package org.cytoscape.MetScape.data;

import java.util.List;

public class GeneData extends ValueData<GeneMapping> {
	public GeneData(String name, List<String> columns, List<String> ids, List<List<Double>> values) {
		super(name, columns, ids, values, new GeneMapping());
	}
}

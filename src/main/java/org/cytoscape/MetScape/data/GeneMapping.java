/*
 * Records which input ids resolved to gene ids and which did not; the linked map keeps the ids in
 * the order they were added.
 */
package org.cytoscape.MetScape.data;

import java.util.*;
import java.util.List;

public class GeneMapping {
	private final Map<String, Integer> idToGeneid = new LinkedHashMap<String, Integer>();
	private final List<String> missingGenes = new ArrayList<String>();

	public Map<String, Integer> getIdToGeneid() { return idToGeneid; }
	public List<String> getMissingGenes() { return missingGenes; }
}

package org.cytoscape.MetScape.data;

import java.util.*;
import java.util.List;

/**
 * Maps the gene ids or symbols of a user's file to gene ids. Ids that map to no gene are missing.
 */
public class GeneMapping {
	private final Map<String, Integer> idToGeneid = new LinkedHashMap<String, Integer>();
	private final List<String> missingGenes = new ArrayList<String>();

	public Map<String, Integer> getIdToGeneid() { return idToGeneid; }
	public List<String> getMissingGenes() { return missingGenes; }
}

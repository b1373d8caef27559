/*
 * Both collections start empty and are returned live, so callers fill them in place; the map keeps
 * its keys in first-insertion order.
 */
package org.cytoscape.MetScape.data;

import java.util.*;
import java.util.List;

public class CompoundMapping {
	private final Map<String, String> idToCid = new LinkedHashMap<String, String>();
	private final List<String> missingCompounds = new ArrayList<String>();

	public Map<String, String> getIdToCid() { return idToCid; }
	public List<String> getMissingCompounds() { return missingCompounds; }
}

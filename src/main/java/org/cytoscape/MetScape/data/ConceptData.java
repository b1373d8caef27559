/*
 * Holds a named set of concepts whose three lists are kept by reference, without copying or length
 * checks, so changes made through the getters show here. toString gives only the name, which is
 * what Swing lists and combo boxes display.
 */
package org.cytoscape.MetScape.data;

import java.util.List;

public class ConceptData {
	private final String name;
	private final List<String> conceptNames;
	private final List<Double> pValues;
	private final List<List<Integer>> geneIds;

	public ConceptData(String name, List<String> conceptNames, List<Double> pValues, List<List<Integer>> geneIds) {
		this.name = name;
		this.conceptNames = conceptNames;
		this.pValues = pValues;
		this.geneIds = geneIds;
	}

	public String getName() { return name; }
	public List<String> getConceptNames() { return conceptNames; }
	public List<Double> getPValues() { return pValues; }
	public List<List<Integer>> getGeneIds() { return geneIds; }

	public String toString() {
		return name;
	}
}

// Stand-in for org.ncibi's EdgeType.
package org.ncibi.metab.network.edge;

public enum EdgeType {
	COMPOUND_REACTION, REACTION_COMPOUND, REACTION_ENZYME, ENZYME_GENE, COMPOUND_GENE, GENE_COMPOUND, COMPOUND_COMPOUND
}

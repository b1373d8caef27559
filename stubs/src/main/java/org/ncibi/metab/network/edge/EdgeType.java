// Stand-in for the org.ncibi metabolic network library's edge types: which kinds of node an edge joins.
package org.ncibi.metab.network.edge;

public enum EdgeType {
	COMPOUND_REACTION, REACTION_COMPOUND, REACTION_ENZYME, ENZYME_GENE, COMPOUND_GENE, GENE_COMPOUND, COMPOUND_COMPOUND
}

// Stand-in for org.ncibi's NodeType.
package org.ncibi.metab.network.node;

public enum NodeType {
	COMPOUND, REACTION, ENZYME, GENE
}

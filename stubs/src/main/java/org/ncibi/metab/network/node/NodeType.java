// Stand-in for org.ncibi's NodeType: the kinds of node.
package org.ncibi.metab.network.node;

public enum NodeType {
	COMPOUND, REACTION, ENZYME, GENE
}

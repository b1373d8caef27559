// Stand-in for org.ncibi's GeneAttribute: the attributes of a gene node.
package org.ncibi.metab.network.attribute;

public enum GeneAttribute {
	GENEID, TAXID, SYMBOL, DESCRIPTION, LOCATIONS, HOMOLOG_GENEIDS
}

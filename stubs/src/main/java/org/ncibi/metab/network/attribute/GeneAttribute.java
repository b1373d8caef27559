// Stand-in for org.ncibi's GeneAttribute.
package org.ncibi.metab.network.attribute;

public enum GeneAttribute {
	GENEID, TAXID, SYMBOL, DESCRIPTION, LOCATIONS, HOMOLOG_GENEIDS
}

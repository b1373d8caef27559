// Stand-in for org.ncibi's EnzymeAttribute: the attributes of an enzyme node.
package org.ncibi.metab.network.attribute;

public enum EnzymeAttribute {
	ECNUM, NAME
}

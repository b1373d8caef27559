// Stand-in for the org.ncibi metabolic network library's EnzymeAttribute: the attributes of a enzyme node.
package org.ncibi.metab.network.attribute;

public enum EnzymeAttribute {
	ECNUM, NAME
}

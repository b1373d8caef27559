// Stand-in for org.ncibi's EnzymeAttribute.
package org.ncibi.metab.network.attribute;

public enum EnzymeAttribute {
	ECNUM, NAME
}

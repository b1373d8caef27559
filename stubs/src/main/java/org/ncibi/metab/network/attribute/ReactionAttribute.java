// Stand-in for org.ncibi's ReactionAttribute.
package org.ncibi.metab.network.attribute;

public enum ReactionAttribute {
	PATHWAY, REVERSIBLE, RID, EQUATION, LOCATIONS
}

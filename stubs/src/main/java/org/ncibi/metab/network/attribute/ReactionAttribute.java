// Stand-in for org.ncibi's ReactionAttribute: the attributes of a reaction node.
package org.ncibi.metab.network.attribute;

public enum ReactionAttribute {
	PATHWAY, REVERSIBLE, RID, EQUATION, LOCATIONS
}

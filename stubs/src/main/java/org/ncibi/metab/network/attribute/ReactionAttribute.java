// Stand-in for the org.ncibi metabolic network library's ReactionAttribute: the attributes of a reaction node.
package org.ncibi.metab.network.attribute;

public enum ReactionAttribute {
	PATHWAY, REVERSIBLE, RID, EQUATION, LOCATIONS
}

/*
 * Immutable reaction record: integer id, reaction id string and whether the reaction runs both
 * ways; reversible is boxed, so it may be null.
 */
package org.cytoscape.MetScape.data;

public class ReactionTableData {
	private final Integer id;
	private final String rid;
	private final Boolean reversible;

	public ReactionTableData(Integer id, String rid, Boolean reversible) {
		this.id = id;
		this.rid = rid;
		this.reversible = reversible;
	}

	public Integer getId() { return id; }
	public String getRid() { return rid; }
	public Boolean isReversible() { return reversible; }
}

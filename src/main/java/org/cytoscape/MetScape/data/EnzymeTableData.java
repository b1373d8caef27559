/*
 * Immutable enzyme record pairing an integer id with its EC number string.
 */
package org.cytoscape.MetScape.data;

public class EnzymeTableData {
	private final Integer id;
	private final String ecnum;

	public EnzymeTableData(Integer id, String ecnum) {
		this.id = id;
		this.ecnum = ecnum;
	}

	public Integer getId() { return id; }
	public String getEcnum() { return ecnum; }
}

package org.cytoscape.MetScape.data;

/**
 * A row of the enzyme table, keyed by its internal id and its EC number.
 */
public class EnzymeTableData {
	private final Integer id;
	private final String ecnum;

	public EnzymeTableData(Integer id, String ecnum) {
		this.id = id;
		this.ecnum = ecnum;
	}

	public Integer getId() {
		return id;
	}

	public String getEcnum() {
		return ecnum;
	}
}

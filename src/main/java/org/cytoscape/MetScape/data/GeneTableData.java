/*
 * Immutable gene record holding the gene id, the organism's taxonomy id, the gene symbol and a
 * description. The fields are boxed types, so any of them may be null.
 */
package org.cytoscape.MetScape.data;

public class GeneTableData {
	private final Integer geneid;
	private final Integer taxid;
	private final String symbol;
	private final String description;

	public GeneTableData(Integer geneid, Integer taxid, String symbol, String description) {
		this.geneid = geneid;
		this.taxid = taxid;
		this.symbol = symbol;
		this.description = description;
	}

	public Integer getGeneid() { return geneid; }
	public Integer getTaxid() { return taxid; }
	public String getSymbol() { return symbol; }
	public String getDescription() { return description; }
}

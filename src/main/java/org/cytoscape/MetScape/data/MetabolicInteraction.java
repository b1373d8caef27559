/*
 * One interaction row: a reaction id linking a reactant compound to a product compound, with the
 * enzyme EC number and the gene id. The edge populators build end nodes from these fields, and a
 * null field gives no node for that end.
 */
package org.cytoscape.MetScape.data;

public class MetabolicInteraction {
	private final String rid;
	private final String reactantCid;
	private final String productCid;
	private final String ecnum;
	private final Integer geneid;

	public MetabolicInteraction(String rid, String reactantCid, String productCid, String ecnum,
			Integer geneid) {
		this.rid = rid;
		this.reactantCid = reactantCid;
		this.productCid = productCid;
		this.ecnum = ecnum;
		this.geneid = geneid;
	}

	public String getRid() { return rid; }
	public String getReactantCid() { return reactantCid; }
	public String getProductCid() { return productCid; }
	public String getEcnum() { return ecnum; }
	public Integer getGeneid() { return geneid; }
}

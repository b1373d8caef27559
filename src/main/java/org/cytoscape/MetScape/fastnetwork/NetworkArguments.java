/*
 * Mutable holder for one network request's arguments. NetworkResource fills it from the request
 * and the handlers read it. cids and geneids stay as raw comma-separated strings until a handler
 * parses them.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.NetworkType;

class NetworkArguments {
	private String cids;
	private String geneids;
	private int taxid;
	private NetworkType networktype;

	public void setCids(String cids) {
		this.cids = cids;
	}

	public void setGeneids(String geneids) {
		this.geneids = geneids;
	}

	public void setTaxid(int taxid) {
		this.taxid = taxid;
	}

	public void setNetworkType(NetworkType networkType) {
		this.networktype = networkType;
	}

	public String getCids() {
		return cids;
	}

	public String getGeneids() {
		return geneids;
	}

	public int getTaxid() {
		return taxid;
	}

	public NetworkType getNetworkType() {
		return networktype;
	}
}

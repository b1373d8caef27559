package org.cytoscape.MetScape.data;

import org.cytoscape.MetScape.network.NetworkStyle;
import org.ncibi.metab.network.NetworkType;

/**
 * What a network was built from. A pathway network keeps the names of its compound, gene and
 * concept data (each may be null), its organism and its network type; a correlation network
 * keeps its correlation parameters.
 */
public class NetworkData {
	private final NetworkStyle networkStyle;
	private String compoundDataName;
	private String geneDataName;
	private String conceptDataName;
	private int taxid;
	private NetworkType networkType;
	private CorrelationParameters correlationParameters;

	public NetworkData(String compoundDataName, String geneDataName, String conceptDataName, int taxid,
					   NetworkType networkType) {
		this.networkStyle = NetworkStyle.PATHWAY;
		this.compoundDataName = compoundDataName;
		this.geneDataName = geneDataName;
		this.conceptDataName = conceptDataName;
		this.taxid = taxid;
		this.networkType = networkType;
	}

	public NetworkData(CorrelationParameters correlationParameters) {
		this.networkStyle = NetworkStyle.CORRELATION;
		this.correlationParameters = correlationParameters;
	}

	public NetworkStyle getNetworkStyle() { return networkStyle; }
	public String getCompoundDataName() { return compoundDataName; }
	public String getGeneDataName() { return geneDataName; }
	public String getConceptDataName() { return conceptDataName; }
	public int getTaxid() { return taxid; }
	public NetworkType getNetworkType() { return networkType; }
	public CorrelationParameters getCorrelationParameters() { return correlationParameters; }
}

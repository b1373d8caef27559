/*
 * Base for handlers that build a metabolic network from query lists. A subclass fills the cid and
 * gene-id lists, then calls createNetworkUsingQueryLists, which stores the result in the network
 * field. The response helper then wraps a network in a success response.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.List;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.*;
import org.ncibi.ws.Response;

abstract class AbstractNetworkResourceHandler implements ResourceHandler<MetabolicNetwork, NetworkArguments> {
	private final MetabolicQueryService queryService;
	protected List<String> cidsToQueryOn;
	protected List<Integer> geneidsToQueryOn;
	protected MetabolicNetwork network;

	AbstractNetworkResourceHandler(MetabolicQueryService queryService) {
		this.queryService = queryService;
	}

	/**
	 * Compound networks use the compound-only interaction query and every other type uses the
	 * general one. The populator chosen for the type then turns those interactions into the
	 * network.
	 */
	protected void createNetworkUsingQueryLists(NetworkType networkType) {
		List<MetabolicInteraction> interactions = (networkType == NetworkType.COMPOUND)
				? queryService.retrieveCompoundInteractionsMatching(cidsToQueryOn, geneidsToQueryOn)
				: queryService.retrieveInteractionsMatching(cidsToQueryOn, geneidsToQueryOn);
		network = new MetabolicNetworkConstructor(NetworkEdgePopulatorFactory.newNetworkEdgePopulatorForNetworkType(
				networkType, queryService)).constructNetworkFromInteractions(interactions);
	}

	protected Response<MetabolicNetwork> createSuccessResponseWithValueAndArgs(MetabolicNetwork network,
			NetworkArguments args) {
		// The message reads, for example, "CREG network, taxid 1" when the arguments carry taxid
		// 1.
		return new Response<MetabolicNetwork>(true, network.getNetworkType() + " network, taxid " + args.getTaxid(),
				network);
	}
}

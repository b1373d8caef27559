package org.cytoscape.MetScape.fastnetwork;

import java.util.List;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.ws.Response;

/**
 * Builds the network of a request from the query lists that a subclass fills from the request's
 * arguments. It keeps per-request state, so use one instance per request.
 */
abstract class AbstractNetworkResourceHandler implements
		ResourceHandler<MetabolicNetwork, NetworkArguments> {
	private final MetabolicQueryService metabolicQueryService;
	protected List<String> cidsToQueryOn;
	protected List<Integer> geneidsToQueryOn;
	protected MetabolicNetwork network;

	protected AbstractNetworkResourceHandler(
			MetabolicQueryService metabolicQueryService) {
		this.metabolicQueryService = metabolicQueryService;
	}

	/**
	 * Sets network to the network of the given type over the interactions that match the query
	 * lists. A compound network is built from the compound interactions alone.
	 */
	protected void createNetworkUsingQueryLists(NetworkType networkType) {
		List<MetabolicInteraction> interactions = (networkType == NetworkType.COMPOUND)
				? metabolicQueryService.retrieveCompoundInteractionsMatching(cidsToQueryOn, geneidsToQueryOn)
				: metabolicQueryService.retrieveInteractionsMatching(cidsToQueryOn, geneidsToQueryOn);
		NetworkEdgePopulator populator = NetworkEdgePopulatorFactory
				.newNetworkEdgePopulatorForNetworkType(networkType, metabolicQueryService);
		network = new MetabolicNetworkConstructor(populator)
				.constructNetworkFromInteractions(interactions);
	}

	protected Response<MetabolicNetwork> createSuccessResponseWithValueAndArgs(
			MetabolicNetwork network, NetworkArguments args) {
		String message = String.format("%s network of %d nodes and %d edges for taxid %d",
				network.getNetworkType(), network.getNodes().size(), network.getEdges().size(),
				args.getTaxid());
		return new Response<MetabolicNetwork>(true, message, network);
	}
}

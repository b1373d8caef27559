/*
 * Builds a network straight from the caller's ids, with no homolog mapping. Cids are parsed from
 * csv in upper case and gene ids as integers; these inherited query lists then drive network
 * creation, and the success response wraps the result.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.commons.collections.ListUtilities;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.ws.Response;

final class HumanNetworkResourceHandler extends AbstractNetworkResourceHandler {

	public HumanNetworkResourceHandler(
			MetabolicQueryService metabolicQueryService) {
		super(metabolicQueryService);
	}

	@Override
	public Response<MetabolicNetwork> createResponse(NetworkArguments args) {
		createQueryLists(args.getCids(), args.getGeneids());
		createNetworkUsingQueryLists(args.getNetworkType());
		return createSuccessResponseWithValueAndArgs(network, args);
	}

	private void createQueryLists(String cids, String geneids) {
		cidsToQueryOn = ListUtilities.csv2StringsListUpperCase(cids);
		geneidsToQueryOn = ListUtilities.csv2IntegersList(geneids);
	}

}

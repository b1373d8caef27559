/*
 * Builds a network for a non-human organism by first mapping its gene ids to human homologs.
 * createResponse runs the steps in a fixed order. It parses the cid list, then swaps the parsed
 * gene ids for homolog gene ids from HomologService, then builds the network from the inherited
 * query lists, and last marks homolog gene nodes for the requested taxid. The homologs field keeps
 * the last retrieval, so an instance carries state from one step to the next.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.LinkedList;
import java.util.List;

import org.ncibi.commons.collections.ListUtilities;
import org.ncibi.metab.model.Homolog;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.ws.Response;

final class HomologNetworkResourceHandler extends
		AbstractNetworkResourceHandler {
	private final HomologService homologService;
	private List<Homolog> homologs;

	public HomologNetworkResourceHandler(
			MetabolicQueryService metabolicQueryService,
			HomologService homologService) {
		super(metabolicQueryService);
		this.homologService = homologService;
	}

	@Override
	public Response<MetabolicNetwork> createResponse(NetworkArguments arguments) {
		// Has to run before network creation, which reads the cidsToQueryOn and geneidsToQueryOn
		// lists set here.
		createQueryListsAndHomologs(arguments.getCids(),
				arguments.getGeneids(), arguments.getTaxid());
		createNetworkUsingQueryLists(arguments.getNetworkType());
		markHomologsInNetwork(arguments.getTaxid());
		return createSuccessResponseWithValueAndArgs(network, arguments);
	}

	private void createQueryListsAndHomologs(String cids, String geneids,
			int taxid) {
		createCidsQueryList(cids);
		createGeneidsQueryListAndHomologs(geneids, taxid);
	}

	private void createCidsQueryList(String cids) {
		cidsToQueryOn = ListUtilities.csv2StringsListUpperCase(cids);
	}

	private void createGeneidsQueryListAndHomologs(String geneids, int taxid) {
		List<Integer> originalGeneids = ListUtilities.csv2IntegersList(geneids);
		// Requests homologs in the human taxon for the original genes. Only the returned homolog
		// gene ids are queried, so an original gene for which no homolog comes back adds nothing
		// to the query.
		homologs = homologService.retrieveHomologs(originalGeneids, taxid,
				NetworkResource.HUMAN_TAXID);

		geneidsToQueryOn = homologs2HomologGeneids(homologs);
	}

	private List<Integer> homologs2HomologGeneids(List<Homolog> homologs) {
		List<Integer> geneidsToUse = new LinkedList<Integer>();
		for (Homolog h : homologs) {
			geneidsToUse.add(h.getHomologGeneid());
		}
		return geneidsToUse;
	}

	private void markHomologsInNetwork(int taxid) {
		HomologAttributeMarker homologMarker = new AllHomologGenesHomologAttributeMarker(
				homologService, NetworkResource.HUMAN_TAXID, taxid);
		homologMarker.markHomologGeneNodesInNetwork(network);
	}
}

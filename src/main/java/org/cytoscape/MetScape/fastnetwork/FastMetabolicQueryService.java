/*
 * Answers metabolic queries from the application's in-memory data cache. Interaction searches
 * filter the cached interaction list, and node lookups take one entry from a cache map by its key
 * and pass it to the MetabolicNodes builders. The instance holds no state: each call reads
 * MetScapeApp.getDataCache() again, so results follow whatever the cache holds at call time. The
 * compound-only interaction search hands off to the general match.
 */
package org.cytoscape.MetScape.fastnetwork;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundLinkouts;
import org.cytoscape.MetScape.data.CompoundTableData;
import org.cytoscape.MetScape.data.EnzymeTableData;
import org.cytoscape.MetScape.data.GeneTableData;
import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.cytoscape.MetScape.data.ReactionTableData;
import org.ncibi.metab.network.node.MetabolicNode;

public class FastMetabolicQueryService implements MetabolicQueryService {

	@Inject
	public FastMetabolicQueryService() {
	}

	@Override
	public List<MetabolicInteraction> retrieveInteractionsMatching(
			List<String> cids, List<Integer> geneids) {
		// Keeps an interaction when its reactant cid or product cid is in cids, or its gene id is
		// in geneids, so both lists must be non-null. Example: with cids [C1] and geneids [5], a
		// C2-to-C1 interaction is kept, and so is any interaction for gene 5; if nothing matches,
		// the result is an empty list. List.contains scans linearly, so the cost grows with the
		// number of interactions times the list sizes.
		return MetScapeApp.getDataCache().getInteractions().stream()
				.filter(i -> cids.contains(i.getReactantCid()) || cids.contains(i.getProductCid())
						|| geneids.contains(i.getGeneid()))
				.collect(Collectors.toList());
	}

	@Override
	public List<String> retrieveCidsForGenes(List<Integer> geneids) {
		return null;
	}

	@Override
	public List<MetabolicInteraction> retrieveInteractionsForGenes(
			List<Integer> geneids) {
		return null;
	}

	@Override
	public List<MetabolicInteraction> retrieveInteractionsMatchingPathwayId(
			String pathwayid) {
		return null;
	}

	@Override
	public List<MetabolicInteraction> retrieveInteractionsMatchingPathwayName(
			String pathwayname) {
		return null;
	}

	@Override
	public List<MetabolicInteraction> retrieveCompoundInteractionsMatchingPathwayId(
			String pathwayid) {
		return null;
	}

	@Override
	public List<MetabolicInteraction> retrieveCompoundInteractionsMatching(
			List<String> cids, List<Integer> geneids) {
		// Returns exactly what retrieveInteractionsMatching returns, with no further filtering to
		// compounds.
		return retrieveInteractionsMatching(cids, geneids);
	}

	@Override
	public MetabolicNode retrieveCompoundNode(String cid) {
		Map<String, CompoundTableData> cidToCompoundData = MetScapeApp
				.getDataCache().getCidToCompoundData();
		Map<String, CompoundLinkouts> cidToCompoundLinkouts = MetScapeApp
				.getDataCache().getCidToCompoundLinkouts();

		// The cid must have a compound entry, because the builder reads that entry's id. A cid
		// with no linkouts passes null, which only leaves out the linkout attributes.
		return MetabolicNodes.compound2MetabolicNode(
				cidToCompoundData.get(cid), cidToCompoundLinkouts.get(cid));

	}

	@Override
	public MetabolicNode retrieveEnzymeNode(String ecnum) {
		Map<String, EnzymeTableData> ecnumToEnzymeData = MetScapeApp
				.getDataCache().getEcnumToEnzymeData();
		return MetabolicNodes.enzyme2MetabolicNode(ecnumToEnzymeData
				.get(ecnum));
	}

	@Override
	public MetabolicNode retrieveGeneNode(int geneid) {
		Map<Integer, GeneTableData> geneIdToGeneData = MetScapeApp
				.getDataCache().getGeneIdToGeneData();
		return MetabolicNodes.gene2MetabolicNode(geneIdToGeneData.get(geneid));
	}

	@Override
	public MetabolicNode retrieveReactionNode(String rid) {
		Map<String, ReactionTableData> ridToReactionData = MetScapeApp
				.getDataCache().getRidToReactionData();
		return MetabolicNodes.reaction2MetabolicNode(ridToReactionData.get(rid));
	}

}

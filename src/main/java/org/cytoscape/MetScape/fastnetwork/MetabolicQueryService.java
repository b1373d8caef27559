/*
 * Contract the network builders use to fetch interactions by compound ids, gene ids or pathway,
 * and to build a single compound, reaction, enzyme or gene node from its identifier.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.List;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.node.MetabolicNode;

public interface MetabolicQueryService {

	/**
	 * In the cache-backed implementation, an interaction matches when its reactant or product cid
	 * is listed, or when its gene id is listed.
	 */
	public List<MetabolicInteraction> retrieveInteractionsMatching(
			List<String> cids, List<Integer> geneids);

	public List<MetabolicInteraction> retrieveInteractionsMatchingPathwayId(
			String pathwayid);

	public List<MetabolicInteraction> retrieveInteractionsMatchingPathwayName(
			String pathwayname);

	public List<MetabolicInteraction> retrieveCompoundInteractionsMatchingPathwayId(
			String pathwayid);

	public List<MetabolicInteraction> retrieveCompoundInteractionsMatching(
			List<String> cids, List<Integer> geneids);


	public List<String> retrieveCidsForGenes(List<Integer> geneids);

	public List<MetabolicInteraction> retrieveInteractionsForGenes(
			List<Integer> geneids);

	/*
	 * Methods for retrieving data about entities
	 * It might use the cached data
	 */
	public MetabolicNode retrieveCompoundNode(String cid);

	public MetabolicNode retrieveReactionNode(String rid);

	public MetabolicNode retrieveEnzymeNode(String ecnum);

	public MetabolicNode retrieveGeneNode(int geneid);

}

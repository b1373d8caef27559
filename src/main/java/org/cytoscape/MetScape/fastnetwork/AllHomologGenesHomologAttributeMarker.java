package org.cytoscape.MetScape.fastnetwork;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.ncibi.metab.model.Homolog;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.attribute.GeneAttribute;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.network.node.NodeType;

import com.google.common.base.Joiner;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

/**
 * Gives every human gene node the gene ids of all its homologs in the request's organism, as the
 * comma-separated HOMOLOG_GENEIDS attribute ("" when it has none).
 */
public class AllHomologGenesHomologAttributeMarker implements HomologAttributeMarker {
	private final HomologService homologService;
	private final int humanTaxid;
	private final int taxid;

	public AllHomologGenesHomologAttributeMarker(HomologService homologService,
			int humanTaxid, int taxid) {
		this.homologService = homologService;
		this.humanTaxid = humanTaxid;
		this.taxid = taxid;
	}

	@Override
	public void markHomologGeneNodesInNetwork(final MetabolicNetwork network) {
		markHomologGeneNodes(network.getNodes());
	}

	@Override
	public void markHomologGeneNodes(Collection<MetabolicNode> nodes) {
		List<MetabolicNode> humanGenes = new ArrayList<MetabolicNode>();
		List<Integer> humanGeneids = new ArrayList<Integer>();
		for (MetabolicNode node : nodes) {
			if (node.isType(NodeType.GENE)
					&& String.valueOf(humanTaxid).equals(node.getAttribute(GeneAttribute.TAXID))) {
				humanGenes.add(node);
				humanGeneids.add(Integer.valueOf(node.getId()));
			}
		}
		ListMultimap<Integer, Integer> homologGeneids = ArrayListMultimap.create();
		for (Homolog h : homologService.retrieveHomologsForHumanGeneids(humanGeneids, humanTaxid)) {
			if (Objects.equals(h.getTaxid(), taxid)) {
				homologGeneids.put(h.getHomologGeneid(), h.getGeneid());
			}
		}
		for (MetabolicNode node : humanGenes) {
			node.addAttribute(GeneAttribute.HOMOLOG_GENEIDS,
					Joiner.on(',').join(homologGeneids.get(Integer.valueOf(node.getId()))));
		}
	}
}

/*
 * Tags human gene nodes with the ids of their homologs in one target organism. A gene node
 * qualifies when its taxid attribute equals the human taxid. For each such node, the service is
 * asked for the homologs of that one gene, and only those whose taxid is the target's are kept.
 * Their gene ids are joined with commas.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.*;
import java.util.stream.Collectors;

import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.attribute.GeneAttribute;
import org.ncibi.metab.network.node.*;

public class AllHomologGenesHomologAttributeMarker implements HomologAttributeMarker {
	private final HomologService homologService;
	private final int humanTaxid;
	private final int taxid;

	public AllHomologGenesHomologAttributeMarker(HomologService homologService, int humanTaxid, int taxid) {
		this.homologService = homologService;
		this.humanTaxid = humanTaxid;
		this.taxid = taxid;
	}

	@Override
	public void markHomologGeneNodesInNetwork(MetabolicNetwork network) {
		markHomologGeneNodes(network.getNodes());
	}

	@Override
	public void markHomologGeneNodes(Collection<MetabolicNode> nodes) {
		for (MetabolicNode node : nodes) {
			// Compares the attribute with the taxid's decimal text; for example, taxid 10 matches
			// only the attribute "10".
			if (node.isType(NodeType.GENE) && String.valueOf(humanTaxid).equals(node.getAttribute(GeneAttribute.TAXID))) {
				// The node id must parse as an integer. This makes one service call per gene node.
				// Homolog gene ids 11 and 12 give "11,12", and a gene with no homolog in the
				// target organism gets an empty string.
				node.addAttribute(GeneAttribute.HOMOLOG_GENEIDS, homologService
						.retrieveHomologsForHumanGeneids(Collections.singletonList(Integer.valueOf(node.getId())), humanTaxid)
						.stream().filter(h -> Objects.equals(h.getTaxid(), taxid)).map(h -> h.getGeneid().toString())
						.collect(Collectors.joining(",")));
			}
		}
	}
}

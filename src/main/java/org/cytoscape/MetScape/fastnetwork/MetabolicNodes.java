/*
 * Static builders that turn cached table rows into MetabolicNode objects with string attributes,
 * for compounds, reactions, enzymes and genes. Each node is keyed by the row's cid, rid, ecnum or
 * gene id. Extra text such as synonyms, equations, pathways, locations or names is looked up in
 * MetScapeApp's data cache, keyed by the row's id (for genes, by the gene id). Numbers become text
 * through StrUtils.toString, and lists are joined with semicolons.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundLinkouts;
import org.cytoscape.MetScape.data.CompoundTableData;
import org.cytoscape.MetScape.data.EnzymeTableData;
import org.cytoscape.MetScape.data.GeneTableData;
import org.cytoscape.MetScape.data.ReactionTableData;
import org.ncibi.commons.lang.StrUtils;
import org.ncibi.metab.network.attribute.CompoundAttribute;
import org.ncibi.metab.network.attribute.EnzymeAttribute;
import org.ncibi.metab.network.attribute.GeneAttribute;
import org.ncibi.metab.network.attribute.ReactionAttribute;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.network.node.NodeType;

public class MetabolicNodes {
	public static MetabolicNode compound2MetabolicNode(
			CompoundTableData compound, CompoundLinkouts linkouts) {
		// compound must be non-null. Synonyms are found through the row's internal id, while the
		// node itself is keyed by cid.
		Iterable<String> synonyms = MetScapeApp.getDataCache().getCompoundIdToSynonyms().get(compound.getId());
		
		MetabolicNode mn = new MetabolicNode(compound.getCid(), NodeType.COMPOUND);
		mn.addAttribute(CompoundAttribute.FORMULA, compound.getFormula());
		mn.addAttribute(CompoundAttribute.MOLECULAR_WEIGHT, StrUtils.toString(compound.getMw(), "0.0"));
		mn.addAttribute(CompoundAttribute.APPROXIMATE_MOLECULAR_WEIGHT, StrUtils.toString(compound.getApproximateMw(), "0"));
		mn.addAttribute(CompoundAttribute.NAME, compound.getName());
		mn.addAttribute(CompoundAttribute.SMILES, compound.getSmile());
		mn.addAttribute(CompoundAttribute.CID, compound.getCid());
		mn.addAttribute(CompoundAttribute.CASNUM, compound.getCasnum());
		mn.addAttribute(CompoundAttribute.SYNONYMS, StrUtils.SEMI_COLON_JOINER.join(synonyms));
		// Linkouts are optional. Without them, the node has no PubChem, BioCyc, ChEBI or HMDB
		// attributes.
		if (linkouts != null) {
			mn.addAttribute(CompoundAttribute.PUBCHEMCID, StrUtils.toString(linkouts.getPubchemCid(), "0"));
			mn.addAttribute(CompoundAttribute.BIOCYCID, linkouts.getBiocycId());
			mn.addAttribute(CompoundAttribute.CHEBIID, StrUtils.toString(linkouts.getChebiId(),"0"));
			mn.addAttribute(CompoundAttribute.HMDBID, linkouts.getHmdbId());
		}
		return mn;
	}

	public static MetabolicNode reaction2MetabolicNode(
			ReactionTableData reaction) {
		// Equation, pathway and locations come from three separate cache maps, each keyed by the
		// reaction's id. A missing equation or pathway entry passes null on as that attribute's
		// value.
		String equation = MetScapeApp.getDataCache().getReactionIdToNameEquation()
				.get(reaction.getId());
		String pathway = MetScapeApp.getDataCache().getReactionIdToPathway().get(reaction.getId());
		Iterable<String> locs = MetScapeApp.getDataCache().getReactionIdToLocations()
				.get(reaction.getId());

		MetabolicNode mn = new MetabolicNode(reaction.getRid(),
				NodeType.REACTION);
		mn.addAttribute(ReactionAttribute.PATHWAY, pathway);
		// isReversible must not return null here, since toString is called on its result.
		mn.addAttribute(ReactionAttribute.REVERSIBLE, reaction.isReversible().toString());		
		mn.addAttribute(ReactionAttribute.RID, reaction.getRid());
		mn.addAttribute(ReactionAttribute.EQUATION, equation);
		// Missing locations become an empty string here, whereas gene nodes write NONE for the
		// same case.
		mn.addAttribute(ReactionAttribute.LOCATIONS,
				(locs == null ? "" : StrUtils.SEMI_COLON_JOINER.join(locs)));

		return mn;
	}

	public static MetabolicNode enzyme2MetabolicNode(EnzymeTableData enzyme) {
		String name = MetScapeApp.getDataCache().getEnzymeIdToPrimaryName().get(
				enzyme.getId());

		MetabolicNode mn = new MetabolicNode(enzyme.getEcnum(),
				NodeType.ENZYME);
		mn.addAttribute(EnzymeAttribute.ECNUM, enzyme.getEcnum());
		// An enzyme with no cached primary name gets an empty name instead of null.
		mn.addAttribute(EnzymeAttribute.NAME, (name == null ? "" : name));

		return mn;
	}

	public static MetabolicNode gene2MetabolicNode(GeneTableData gene) {
		// Gene locations are keyed by the gene id itself, unlike the other builders, which use the
		// row's id.
		Iterable<String> locs = MetScapeApp.getDataCache().getGeneIdToLocations().get(
				gene.getGeneid());

		MetabolicNode mn = new MetabolicNode(gene.getGeneid().toString(),
				NodeType.GENE);
		mn.addAttribute(GeneAttribute.GENEID, gene.getGeneid().toString());
		mn.addAttribute(GeneAttribute.TAXID, StrUtils.toString(gene.getTaxid(), "0"));
		mn.addAttribute(GeneAttribute.SYMBOL, gene.getSymbol());
		mn.addAttribute(GeneAttribute.DESCRIPTION, gene.getDescription());
		// A gene with no cached locations gets the literal text NONE.
		mn.addAttribute(GeneAttribute.LOCATIONS, (locs == null ? "NONE" : StrUtils.SEMI_COLON_JOINER.join(locs)));

		return mn;
	}
}

/*
 * Answers homolog queries by filtering the homolog list held in the app's data cache, without any
 * remote call.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.ncibi.metab.model.Homolog;

public class CachedHomologService implements HomologService {
	@Override
	public List<Homolog> retrieveHomologs(List<Integer> geneids, int taxid, int homologTaxid) {
		// Matches on the gene id and its taxid, then on the homolog's taxid. The contains check is
		// linear, so the cost grows with both the id list and the cache size.
		return homologs(h -> geneids.contains(h.getGeneid()) && Objects.equals(h.getTaxid(), taxid)
				&& Objects.equals(h.getHomologTaxid(), homologTaxid));
	}

	@Override
	public List<Homolog> retrieveHomologsForHumanGeneids(List<Integer> humanGeneids, int humanTaxid) {
		// Matches on the homolog side: the human gene id and taxid belong to the homolog, so the
		// gene ids of the returned records are those of the other organism.
		return homologs(h -> humanGeneids.contains(h.getHomologGeneid())
				&& Objects.equals(h.getHomologTaxid(), humanTaxid));
	}

	private static List<Homolog> homologs(Predicate<Homolog> matches) {
		return MetScapeApp.getDataCache().getHomologs().stream().filter(matches).collect(Collectors.toList());
	}
}

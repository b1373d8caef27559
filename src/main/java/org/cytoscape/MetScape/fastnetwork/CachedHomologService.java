package org.cytoscape.MetScape.fastnetwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.ncibi.metab.model.Homolog;

/**
 * Homolog lookups in the cached homolog table, whose records pair a gene of an organism with its
 * human homolog. Records are returned as cached, in table order.
 */
public class CachedHomologService implements HomologService {

	/**
	 * The records of the given genes of organism taxid (the second argument) whose homolog is in
	 * organism homologTaxid (the third).
	 */
	@Override
	public List<Homolog> retrieveHomologs(List<Integer> geneids, int taxid,
			int homologTaxid) {
		Set<Integer> ids = new HashSet<Integer>(geneids);
		List<Homolog> homologs = new ArrayList<Homolog>();
		for (Homolog h : MetScapeApp.getDataCache().getHomologs()) {
			if (ids.contains(h.getGeneid()) && Objects.equals(h.getTaxid(), taxid)
					&& Objects.equals(h.getHomologTaxid(), homologTaxid)) {
				homologs.add(h);
			}
		}
		return homologs;
	}

	/**
	 * The records, of every organism, whose homolog is one of the given human genes.
	 */
	@Override
	public List<Homolog> retrieveHomologsForHumanGeneids(
			List<Integer> humanGeneids, int humanTaxid) {
		Set<Integer> ids = new HashSet<Integer>(humanGeneids);
		List<Homolog> homologs = new ArrayList<Homolog>();
		for (Homolog h : MetScapeApp.getDataCache().getHomologs()) {
			if (ids.contains(h.getHomologGeneid())
					&& Objects.equals(h.getHomologTaxid(), humanTaxid)) {
				homologs.add(h);
			}
		}
		return homologs;
	}
}

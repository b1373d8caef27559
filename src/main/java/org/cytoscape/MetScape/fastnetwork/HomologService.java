/*
 * Looks up gene homologs between taxa, starting either from given gene ids or from human gene ids.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.List;

import org.ncibi.metab.model.Homolog;

public interface HomologService {
	public List<Homolog> retrieveHomologs(List<Integer> geneids,
			int taxid, int homologTaxid);

	public List<Homolog> retrieveHomologsForHumanGeneids(
			List<Integer> humanGeneids, int humanTaxid);
}

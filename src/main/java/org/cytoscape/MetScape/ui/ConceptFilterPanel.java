/*
 * Supplies concept rows to the shared filter panel. Each concept in the network's concept data
 * maps to the gene nodes of the current network that share at least one gene id with it. Each
 * table row shows the concept, its p-value and that node count. The concept data is looked up by
 * name in the app's store on every call, so canFilter, getItems, getRow and saveConcepts all read
 * the same store entry. Save Concepts hands the concept data and the panel's selection to a task
 * that writes a file.
 */
package org.cytoscape.MetScape.ui;

import static java.util.stream.Collectors.toList;

import java.util.*;
import java.util.List;

import javax.swing.JFileChooser;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.fastnetwork.NetworkResource;
import org.cytoscape.MetScape.task.*;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.*;

/** Filters a pathway network by the concepts of its concept data, which Save Concepts writes out. */
public class ConceptFilterPanel extends AbstractFilterPanel {
	public ConceptFilterPanel(CyApplicationManager applicationManager, String panelName) {
		super(applicationManager, panelName,
				"Concepts can be filtered in a pathway network built with concept data only.", false, "Concept",
				"P-Value", "Genes in Network");
		// Index 4 sets the button's position in the inherited panel's order; the panel must
		// already hold at least four components, or add throws.
		buttonPanel.add(createButton("Save Concepts...", this::saveConcepts), 4);
	}

	@Override
	protected boolean canFilter(NetworkData networkData) {
		return getConceptData(networkData) != null;
	}

	@Override
	protected Map<String, List<CyNode>> getItems(CyNetwork network, NetworkData networkData) {
		ConceptData concepts = getConceptData(networkData);
		Map<String, List<CyNode>> items = new HashMap<String, List<CyNode>>();
		// getGeneIds is asked for homologs for any network whose taxid is not the human one.
		boolean homologs = networkData.getTaxid() != NetworkResource.HUMAN_TAXID;
		for (int i = 0; i < concepts.getConceptNames().size(); i++) {
			List<String> geneIds = concepts.getGeneIds().get(i).stream().map(String::valueOf).collect(toList());
			// A concept whose genes match no node still gets an entry with an empty list, and with
			// duplicate concept names only the last one's nodes are kept.
			items.put(concepts.getConceptNames().get(i), network.getNodeList().stream()
					.filter(node -> "Gene".equals(TableUtils.getValue(network, node, "Type", String.class))
							&& !Collections.disjoint(geneIds, SelectDataTaskFactory.getGeneIds(network, node, homologs)))
					.collect(toList()));
		}
		return items;
	}

	@Override
	protected Object[] getRow(String concept, List<CyNode> genes, NetworkData networkData) {
		ConceptData concepts = getConceptData(networkData);
		// The p-value is found by the concept's position in getConceptNames, so names and p-values
		// are parallel lists; with duplicate names the first position is used.
		return new Object[] {concept, concepts.getPValues().get(concepts.getConceptNames().indexOf(concept)),
				genes.size()};
	}

	private void saveConcepts() {
		NetworkData networkData = getFilterableData(applicationManager.getCurrentNetwork());
		JFileChooser chooser = new JFileChooser();
		// Because || short-circuits, the save dialog opens only when the current network has
		// filterable data; a cancelled dialog also ends here.
		if (networkData == null
				|| chooser.showSaveDialog(MetScapeApp.getDesktop().getJFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		SaveConceptsTaskFactory factory = MetScapeApp.getSaveConceptsTaskFactory();
		factory.setFile(chooser.getSelectedFile());
		factory.setConcepts(getConceptData(networkData), getSelection());
		MetScapeApp.getDialogTaskManager().execute(factory.createTaskIterator());
	}

	private static ConceptData getConceptData(NetworkData networkData) {
		// Returns the first stored concept data whose name equals the network's concept data name,
		// or null when none matches, which canFilter reads as not filterable.
		return MetScapeApp.getAppData().getConceptDataStore().stream()
				.filter(conceptData -> conceptData.getName().equals(networkData.getConceptDataName())).findFirst()
				.orElse(null);
	}
}

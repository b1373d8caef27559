package org.cytoscape.MetScape.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.task.SaveConceptsTaskFactory;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

/**
 * Lists the concepts of the concept data a pathway network was built with: name, p-value and how
 * many of their genes are in the network. Selecting concepts selects their gene nodes and the
 * neighbours of these; Save Concepts writes the selected concepts (all when none is selected).
 */
public class ConceptFilterPanel extends AbstractFilterPanel {

  public ConceptFilterPanel(CyApplicationManager applicationManager, String panelName) {
    super(applicationManager, panelName, "Concepts", "Concept", "P-Value", "Genes in Network");
    addButton("Save Concepts...", this::saveConcepts);
  }

  @Override
  protected boolean canFilter(NetworkData networkData) {
    return networkData.getNetworkStyle() == NetworkStyle.PATHWAY && networkData.getConceptDataName() != null;
  }

  @Override
  protected List<Object[]> getRows(CyNetwork network, NetworkData networkData) {
    List<Object[]> rows = new ArrayList<Object[]>();
    ConceptData conceptData = getConceptData(networkData);
    if (conceptData == null) {
      return rows;
    }
    Map<String, CyNode> genes = getGeneNodes(network);
    for (int i = 0; i < conceptData.getConceptNames().size(); i++) {
      int inNetwork = 0;
      for (Integer geneId : conceptData.getGeneIds().get(i)) {
        if (genes.containsKey(geneId.toString())) {
          inNetwork++;
        }
      }
      rows.add(new Object[]{conceptData.getConceptNames().get(i), conceptData.getPValues().get(i), inNetwork});
    }
    return rows;
  }

  @Override
  protected void select(CyNetwork network, NetworkData networkData, Set<String> selection) {
    ConceptData conceptData = getConceptData(networkData);
    if (conceptData == null) {
      return;
    }
    Map<String, CyNode> genes = getGeneNodes(network);
    List<CyNode> nodes = new ArrayList<CyNode>();
    for (int i = 0; i < conceptData.getConceptNames().size(); i++) {
      if (selection.contains(conceptData.getConceptNames().get(i))) {
        for (Integer geneId : conceptData.getGeneIds().get(i)) {
          CyNode node = genes.get(geneId.toString());
          if (node != null) {
            nodes.add(node);
          }
        }
      }
    }
    selectWithNeighbours(network, nodes);
  }

  @Override
  protected void markClosed() {
    MetScapeApp.getAppData().setConceptFilterPanelOpen(false);
  }

  /**
   * Asks for a file and saves the selected concepts, or all of them when none is selected
   */
  private void saveConcepts() {
    CyNetwork network = applicationManager.getCurrentNetwork();
    NetworkData networkData = network == null ? null
        : MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    ConceptData conceptData = networkData == null ? null : getConceptData(networkData);
    if (conceptData == null) {
      return;
    }
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(MetScapeApp.getDesktop().getJFrame()) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File file = chooser.getSelectedFile();

    // the chosen concepts, in the order of the concept data
    Set<String> selection = getSelection();
    List<String> names = new ArrayList<String>();
    List<Double> pValues = new ArrayList<Double>();
    List<List<Integer>> geneIds = new ArrayList<List<Integer>>();
    for (int i = 0; i < conceptData.getConceptNames().size(); i++) {
      if (selection.isEmpty() || selection.contains(conceptData.getConceptNames().get(i))) {
        names.add(conceptData.getConceptNames().get(i));
        pValues.add(conceptData.getPValues().get(i));
        geneIds.add(conceptData.getGeneIds().get(i));
      }
    }
    SaveConceptsTaskFactory factory = MetScapeApp.getSaveConceptsTaskFactory();
    factory.setFile(file);
    factory.setConceptData(new ConceptData(file.getName(), names, pValues, geneIds));
    MetScapeApp.getDialogTaskManager().execute(factory.createTaskIterator());
  }

  /**
   * Returns the stored concept data the network was built with, or null
   */
  private static ConceptData getConceptData(NetworkData networkData) {
    for (ConceptData conceptData : MetScapeApp.getAppData().getConceptDataStore()) {
      if (conceptData.getName().equals(networkData.getConceptDataName())) {
        return conceptData;
      }
    }
    return null;
  }

  /**
   * Returns the network's gene nodes by name (their gene id)
   */
  private static Map<String, CyNode> getGeneNodes(CyNetwork network) {
    Map<String, CyNode> genes = new HashMap<String, CyNode>();
    for (CyNode node : network.getNodeList()) {
      if ("Gene".equals(TableUtils.getValue(network, node, "Type", String.class))) {
        genes.put(TableUtils.getValue(network, node, "name", String.class), node);
      }
    }
    return genes;
  }

}

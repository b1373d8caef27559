package org.cytoscape.MetScape.task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.MetScape.data.CorrelationParameters;
import org.cytoscape.MetScape.data.GroupData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.utils.DataUtils;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Builds a correlation network: an edge for each row of the correlation data whose correlation
 * and p-value pass the thresholds, between nodes named by the row's source and target.
 */
public class BuildNewCorrelationNetworkTaskFactory implements TaskFactory {

    /**
     * The chosen data, columns and thresholds
     */
    private CorrelationParameters correlationParameters;

    public void setCorrelationParameters(CorrelationParameters correlationParameters) {
        this.correlationParameters = correlationParameters;
    }

    public TaskIterator createTaskIterator() {
        final CorrelationParameters parameters = correlationParameters;
        return new TaskIterator(new AbstractBuildNetworkTask() {
            public void run(TaskMonitor taskMonitor) {
                taskMonitor.setTitle("Building correlation network");
                CorrelationData data = DataUtils.correlationDataFromDataStore(parameters.getCorrelationDataName());
                GroupData groupData = parameters.getGroupDataName() == null ? null
                        : DataUtils.groupDataFromDataStore(parameters.getGroupDataName());
                Integer correlationIndex = DataUtils.getColumnIndex(parameters.getCorrelationColumn(), data);
                Integer pValueIndex = DataUtils.getColumnIndex(parameters.getPValueColumn(), data);
                if(correlationIndex == null) {
                    throw new IllegalStateException("Choose correlation data and its correlation column.");
                }

                CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
                TableUtils.ensureColumnExists(network, CyNode.class, "Type", String.class);
                TableUtils.ensureColumnExists(network, CyNode.class, "Label", String.class);
                TableUtils.ensureColumnExists(network, CyNode.class, "User-Defined Group", String.class);
                for(String column : data.getColumns()) {
                    TableUtils.ensureColumnExists(network, CyEdge.class, column, Double.class);
                }
                Map<String, CyNode> nodes = new HashMap<String, CyNode>();
                for(int row = 0; row < data.getValues().size(); row++) {
                    List<Double> values = data.getValues().get(row);
                    Double correlation = values.get(correlationIndex);
                    Double pValue = pValueIndex == null ? null : values.get(pValueIndex);
                    if(correlation == null || Math.abs(correlation) < parameters.getMinAbsCorrelation()
                            || (pValueIndex != null && (pValue == null || pValue > parameters.getMaxPValue()))) {
                        continue;
                    }
                    String source = data.getSourceNameOrId().get(row);
                    String target = data.getTargetNameOrId().get(row);
                    CyEdge edge = network.addEdge(node(network, nodes, source, DataUtils.getSourceGroup(data, row, groupData)),
                            node(network, nodes, target, DataUtils.getTargetGroup(data, row, groupData)), false);
                    TableUtils.setValue(network, edge, CyNetwork.NAME, source + " (correlation) " + target);
                    for(int i = 0; i < data.getColumns().length; i++) {
                        TableUtils.setValue(network, edge, data.getColumns()[i], values.get(i));
                    }
                }
                if(nodes.isEmpty()) {
                    throw new IllegalStateException("No row of " + data.getName()
                            + " passes the correlation and p-value thresholds.");
                }

                network.getRow(network).set(CyNetwork.NAME,
                        MetScapeApp.getNetworkNamer().getSuggestedNetworkTitle(data.getName()));
                MetScapeApp.getNetworkManager().addNetwork(network);
                MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), new NetworkData(parameters));
                configureNetwork(network, true, MetScapeApp.getLayoutAlgorithmManager().getDefaultLayout(), true);
                MetScapeApp.getApplicationManager().setCurrentNetwork(network);
                MetScapeApp.getApplicationManager().setCurrentNetworkView(
                        MetScapeApp.getNetworkViewManager().getNetworkViews(network).iterator().next());
            }
        });
    }

    /**
     * The node of the name, made with its Type, Label and group when new
     */
    private static CyNode node(CyNetwork network, Map<String, CyNode> nodes, String name, String group) {
        CyNode node = nodes.get(name);
        if(node == null) {
            node = network.addNode();
            nodes.put(name, node);
            TableUtils.setValue(network, node, CyNetwork.NAME, name);
            TableUtils.setValue(network, node, "Type", "Compound");
            TableUtils.setValue(network, node, "Label", name);
            TableUtils.setValue(network, node, "User-Defined Group", group);
        }
        return node;
    }

    public boolean isReady() {
        return true;
    }
}

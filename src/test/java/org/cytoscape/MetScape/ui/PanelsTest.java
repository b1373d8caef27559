/*
 * Builds one small network of C1, reactions R1 and R2, enzyme 2645 and gene 3098, sets their Type,
 * PATHWAY and hidden Expanded From values, and registers concept data and a NetworkData record for
 * it. The tests then drive the pathway and concept filter tables, the Create Subnetwork popup, the
 * node and edge detail tasks and the file-saving tasks against that data. The static network and
 * view are shared; open() and the popup test make the view current before they use it. Swing work
 * is waited for with invokeAndWait so that each assertion sees its result.
 */
package org.cytoscape.MetScape.ui;

import static java.util.stream.Collectors.toList;
import static org.cytoscape.MetScape.Fixture.*;
import static org.cytoscape.MetScape.app.MetScapeApp.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.IntStream;

import javax.swing.*;

import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.task.*;
import org.cytoscape.model.*;
import org.cytoscape.view.model.*;
import org.cytoscape.work.TaskIterator;
import org.junit.*;
import org.ncibi.metab.network.NetworkType;

/** The pathway and concept filters, the Create Subnetwork popup and the node and edge details. */
public class PanelsTest {
	/**
	 * The third argument matches the name of CONCEPTS below, so this network's record refers to
	 * that concept set.
	 */
	private static final NetworkData DATA = new NetworkData(null, null, "concepts", 9606, NetworkType.CREG);
	/**
	 * Concept A has p-value 0.01 and genes 3098 and 1; concept B has 2e-4 and gene 2645.
	 */
	private static final ConceptData CONCEPTS = new ConceptData("concepts", List.of("A", "B"), List.of(0.01, 2e-4),
			List.of(List.of(3098, 1), List.of(2645)));
	private static CyNetwork network;
	private static CyNetworkView view;

	@BeforeClass
	public static void addNetwork() throws Exception {
		startHost();
		getAppData().getConceptDataStore().add(CONCEPTS);
		network = network("C1-R1 R1-2645 2645-3098 C1-R2");
		network.getDefaultNodeTable().createColumn("Type", String.class, false);
		network.getDefaultNodeTable().createColumn("PATHWAY", String.class, false);
		// Each entry gives name, type and pathway; 3098 gets "-" as its pathway and C1 gets no
		// values at all.
		for (String values : "R1 Reaction Glycolysis,R2 Reaction TCA,2645 Enzyme Urea,3098 Gene -".split(",")) {
			String[] value = values.split(" ");
			network.getRow(node(network, value[0])).set("Type", value[1]);
			network.getRow(node(network, value[0])).set("PATHWAY", value[2]);
		}
		// R1 is marked as expanded from C1 so that the subnetwork test can check the hidden value
		// is carried over.
		network.getTable(CyNode.class, CyNetwork.HIDDEN_ATTRS).createColumn("Expanded From", String.class, false);
		network.getRow(node(network, "R1"), CyNetwork.HIDDEN_ATTRS).set("Expanded From", "C1");
		getAppData().addNetworkData(network.getSUID().toString(), DATA);
		view = getNetworkViewFactory().createNetworkView(network);
	}

	@Test
	public void filtersSelectNodes() throws Exception {
		JTable pathways = open(getPathwayPanel());
		// The table lists the pathways of R1 and R2 but not the enzyme's Urea or the gene's "-".
		assertEquals("[Glycolysis, TCA]", column(pathways, 0));
		SwingUtilities.invokeAndWait(() -> pathways.setRowSelectionInterval(0, 0));
		// Choosing Glycolysis gives R1, its neighbours C1 and 2645 and the two edges between them,
		// but not R2 or 3098.
		assertEquals("[2645, C1, C1-R1, R1, R1-2645]", names(network, true));

		JTable concepts = open(getConceptPanel());
		assertEquals("[A, B][1, 0]", column(concepts, 0) + column(concepts, 2));
		SwingUtilities.invokeAndWait(() -> concepts.setRowSelectionInterval(0, 1));
		// Selecting both concept rows gives nodes 2645 and 3098.
		assertEquals("[2645, 3098]", names(network, true));
		network.getDefaultNodeTable().createColumn("HOMOLOG_GENEIDS", String.class, false);
		network.getRow(node(network, "3098")).set("HOMOLOG_GENEIDS", "7,2645");
		// With the other taxid, genes are matched through HOMOLOG_GENEIDS: the list "7,2645" on
		// 3098 makes that node B's item (gene 2645), and A gets none.
		Map<String, List<CyNode>> mouse = getConceptPanel().getItems(network,
				new NetworkData(null, null, "concepts", 10090, NetworkType.CREG));
		assertEquals(List.of(List.of(), List.of(node(network, "3098"))), List.of(mouse.get("A"), mouse.get("B")));
	}

	@Test
	public void savesTheSelectedOrAllConcepts() throws Exception {
		// A name set writes the header and only those concepts; an empty set writes all of them in
		// store order, with gene IDs joined by commas.
		assertTrue(save(Set.of("B")).endsWith("IDs\nB\t2.0E-4\t2645\n"));
		assertEquals("Concept Name\tP-Value\tGene IDs\nA\t0.01\t3098,1\nB\t2.0E-4\t2645\n", save(Set.of()));
	}

	@Test
	public void popupCreatesAConfiguredSubnetwork() throws Exception {
		getApplicationManager().setCurrentNetworkView(view);
		// Marks R1, 2645 and 3098 as selected and C1 and R2 as not selected.
		network.getNodeList().forEach(node -> network.getRow(node).set("selected",
				List.of("R1", "2645", "3098").contains(network.getRow(node).get("name", String.class))));
		// The item is created with no node view, and the new network it builds becomes the current
		// one.
		click(new CreateSubnetworkContextMenuFactory().createMenuItem(view, null).getMenuItem());
		CyNetwork subnetwork = getApplicationManager().getCurrentNetwork();
		// The subnetwork reuses the same NetworkData object, and R1 keeps the hidden value C1.
		assertSame(DATA, getAppData().getNetworkData(subnetwork.getSUID().toString()));
		// Only the selected nodes and the edges among them are expected, so C1-R1 is left out.
		assertEquals("[2645, 2645-3098, 3098, R1, R1-2645] C1", names(subnetwork, false) + " "
				+ subnetwork.getRow(node(subnetwork, "R1"), CyNetwork.HIDDEN_ATTRS).get("Expanded From", String.class));
	}

	@Test
	public void showsNodeAndEdgeDetailsAndSavesThem() throws Exception {
		NodeEdgeDetailPanel panel = new NodeEdgeDetailPanel("Details");
		CyNetwork network = network("C00031-3098");
		CyNode glucose = node(network, "C00031");
		network.getDefaultNodeTable().createListColumn("Synonyms", String.class, false);
		network.getRow(glucose).set("Synonyms", List.of("Dextrose", "Glucose"));
		CyNetworkView view = getNetworkViewFactory().createNetworkView(network);
		View<CyEdge> edge = view.getEdgeView(network.getEdgeList().get(0));
		// Edge details start with the edge name and then its SUID.
		assertTrue(shown(new GetEdgeInfoTaskFactory(panel).createTaskIterator(edge, view), panel)
				.startsWith("Edge: C00031-3098\nSUID: "));
		// Node details give name and SUID, then name, selected and Synonyms, with the list values
		// joined by ", ".
		assertEquals("Node: C00031\nSUID: " + glucose.getSUID() + "\nname: C00031\nselected: false\n"
				+ "Synonyms: Dextrose, Glucose\n",
				shown(new GetNodeInfoTaskFactory(panel).createTaskIterator(view.getNodeView(glucose), view), panel));

		OutputFileTaskFactory factory = getOutputFileTaskFactory();
		File file = new File(System.getProperty("user.home"), "details.txt");
		factory.setFile(file);
		factory.setText(panel.getText());
		run(factory);
		assertEquals(panel.getText(), Files.readString(file.toPath()));
		// A path under an existing regular file cannot be written, so the task must fail with a
		// message that names that path.
		factory.setFile(new File(file, "details.txt"));
		assertTrue(error(() -> run(factory)).contains(file.getPath() + File.separator));
	}

	/**
	 * Runs the tasks synchronously, then waits on an empty invokeAndWait so that any panel update
	 * queued on the event thread is done before getText.
	 */
	private static String shown(TaskIterator tasks, NodeEdgeDetailPanel panel) throws Exception {
		getSynchronousTaskManager().execute(tasks);
		SwingUtilities.invokeAndWait(() -> { });
		return panel.getText();
	}

	/**
	 * Writes the chosen concepts to concepts.txt in the home folder and returns the file's
	 * content.
	 */
	private static String save(Set<String> names) throws Exception {
		File file = new File(System.getProperty("user.home"), "concepts.txt");
		SaveConceptsTaskFactory factory = getSaveConceptsTaskFactory();
		factory.setFile(file);
		factory.setConcepts(CONCEPTS, names);
		run(factory);
		return Files.readString(file.toPath());
	}

	/**
	 * Makes the shared view current, opens the panel on the event thread, and returns the table
	 * found inside it.
	 */
	private static JTable open(AbstractFilterPanel panel) throws Exception {
		getApplicationManager().setCurrentNetworkView(view);
		SwingUtilities.invokeAndWait(panel::open);
		return find(panel, JTable.class, null);
	}

	/**
	 * Reads one column top to bottom into a list string such as "[Glycolysis, TCA]".
	 */
	private static String column(JTable table, int column) {
		return IntStream.range(0, table.getRowCount()).mapToObj(i -> table.getValueAt(i, column)).collect(toList())
				.toString();
	}
}

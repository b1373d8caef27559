package org.cytoscape.MetScape.task;

import static java.util.stream.Collectors.*;
import static org.cytoscape.MetScape.app.MetScapeApp.*;
import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Stream;

import javax.swing.*;

import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.ui.*;
import org.cytoscape.application.swing.*;
import org.cytoscape.model.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.ncibi.metab.network.NetworkType;

import standin.Host;

/** The expand, collapse and restore popups on a network built from two compounds. */
public class ExpandCollapseTest {
	@ClassRule
	public static final TemporaryFolder folder = new TemporaryFolder();

	private static final CyNodeViewContextMenuFactory EXPAND = new ExpandInExistingNetworkContextMenuFactory(),
			SUBNETWORK = new ExpandInSubnetworkContextMenuFactory(), COLLAPSE = new CollapseContextMenuFactory(),
			RESTORE = new RestoreOriginalContextMenuFactory();
	private static CyNetwork network;
	private static String built;

	@BeforeClass
	public static void buildNetwork() throws Exception {
		System.setProperty("user.home", folder.newFolder().getPath());
		Host.start();
		CompoundData data = new CompoundData("c.txt", List.of("fold"), List.of("glucose", "fbp"),
				List.of(List.of(2.0), List.of(-1.0)));
		data.getMapping().getIdToCid().putAll(Map.of("glucose", "C00031", "fbp", "C00354"));
		getAppData().getCompoundDataStore().add(data);
		getBuildNewNetworkTaskFactory().setNetworkData(new NetworkData("c.txt", null, null, 9606, NetworkType.CREG));
		getSynchronousTaskManager().execute(getBuildNewNetworkTaskFactory().createTaskIterator());
		network = getApplicationManager().getCurrentNetwork();
		built = contents();
	}

	@Before
	public void selectNetwork() {
		getApplicationManager().setCurrentNetwork(network);
	}

	@Test
	public void expandCollapseAndRestore() throws Exception {
		assertEquals("++-+ ---+", enabled("C00092") + " " + enabled("R00299"));
		click(EXPAND, "C00092");
		String edge = "C00002 (COMPOUND_REACTION) R00299";
		assertTrue(!built.contains(edge) && contents().contains(edge));
		assertEquals("--++ C00092", enabled("C00092") + " "
				+ network.getRow(node("R00771"), CyNetwork.HIDDEN_ATTRS).get("Expanded From", String.class));
		click(COLLAPSE, "C00092");
		assertEquals(built, contents());
		assertEquals("++-+", enabled("C00092"));

		click(EXPAND, "C00092");
		click(EXPAND, "C00008");
		click(RESTORE, "C00031");
		assertEquals(built, contents());
		assertEquals(2.0, network.getRow(node("C00031")).get("Display Value", Double.class), 0);
	}

	@Test
	public void expandInSubnetworkAndCorrelationNetworks() throws Exception {
		click(SUBNETWORK, "C00008");
		CyNetwork subnetwork = getApplicationManager().getCurrentNetwork();
		String suid = subnetwork.getSUID().toString();
		assertSame(getAppData().getNetworkData(network.getSUID().toString()), getAppData().getNetworkData(suid));
		assertEquals("14 --++ ++-+", subnetwork.getNodeCount() + " " + enabled("C00008") + " " + enabled("C00002"));

		getAppData().addNetworkData(suid, new NetworkData(new CorrelationParameters("r.txt", null, "r", 0.5, null, null)));
		assertEquals("---- ----", enabled("C00008") + " " + enabled("C00002"));
	}

	private static String enabled(String name) {
		return Stream.of(EXPAND, SUBNETWORK, COLLAPSE, RESTORE).map(popup -> item(popup, name).isEnabled() ? "+" : "-")
				.collect(joining());
	}

	private static void click(CyNodeViewContextMenuFactory popup, String name) throws Exception {
		SwingUtilities.invokeAndWait(item(popup, name)::doClick);
		Host.awaitTasks();
	}

	private static JMenuItem item(CyNodeViewContextMenuFactory popup, String name) {
		var view = getApplicationManager().getCurrentNetworkView();
		return popup.createMenuItem(view, view.getNodeView(node(name))).getMenuItem();
	}

	private static CyNode node(String name) {
		CyNetwork current = getApplicationManager().getCurrentNetwork();
		return current.getNodeList().stream().filter(n -> name.equals(current.getRow(n).get("name", String.class)))
				.findFirst().get();
	}

	private static String contents() {
		return Stream.concat(network.getNodeList().stream(), network.getEdgeList().stream())
				.map(e -> network.getRow(e).get("name", String.class)).sorted().collect(joining(" "));
	}
}

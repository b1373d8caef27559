/*
 * Builds one network from two compounds and drives the four node popups on it, checking which
 * items are enabled, what each click adds or removes, and which values come back. buildNetwork
 * runs once and keeps the network and its starting name listing in static fields that both tests
 * share. selectNetwork makes that network current before each test, so each test starts from it
 * whatever network the other test left current. The last check swaps in correlation data, after
 * which every popup is expected to be disabled.
 */
package org.cytoscape.MetScape.task;

import static java.util.stream.Collectors.joining;
import static org.cytoscape.MetScape.Fixture.*;
import static org.cytoscape.MetScape.app.MetScapeApp.*;
import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Stream;

import javax.swing.JMenuItem;

import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.ui.*;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;
import org.junit.*;
import org.ncibi.metab.network.NetworkType;

/** The expand, collapse and restore popups on a network built from two compounds. */
public class ExpandCollapseTest {
	/**
	 * The four popups, in the fixed order that enabled() reports them.
	 */
	private static final CyNodeViewContextMenuFactory EXPAND = new ExpandInExistingNetworkContextMenuFactory(),
			SUBNETWORK = new ExpandInSubnetworkContextMenuFactory(), COLLAPSE = new CollapseContextMenuFactory(),
			RESTORE = new RestoreOriginalContextMenuFactory();
	private static CyNetwork network;
	/**
	 * Name listing taken right after the build; collapse and restore are expected to bring the
	 * network back to exactly this.
	 */
	private static String built;

	@BeforeClass
	public static void buildNetwork() throws Exception {
		startHost();
		// One fold column with 2.0 for glucose and -1.0 for fbp; the 2.0 is the Display Value that
		// restore is expected to bring back.
		CompoundData data = new CompoundData("c.txt", List.of("fold"), List.of("glucose", "fbp"),
				List.of(List.of(2.0), List.of(-1.0)));
		// Maps both input IDs to the compound IDs that the nodes are looked up by below.
		data.getMapping().getIdToCid().putAll(Map.of("glucose", "C00031", "fbp", "C00354"));
		getAppData().getCompoundDataStore().add(data);
		// The factory reads this data when it runs, so it has to be set before run().
		getBuildNewNetworkTaskFactory().setNetworkData(new NetworkData("c.txt", null, null, 9606, NetworkType.CREG));
		network = run(getBuildNewNetworkTaskFactory());
		built = names(network, false);
	}

	@Before
	public void selectNetwork() {
		getApplicationManager().setCurrentNetwork(network);
	}

	@Test
	public void expandCollapseAndRestore() throws Exception {
		// Each four-character code gives + or - for expand, subnetwork, collapse and restore:
		// before any expansion C00092 offers everything but collapse, and R00299 offers only
		// restore.
		assertEquals("++-+ ---+", enabled("C00092") + " " + enabled("R00299"));
		click(item(EXPAND, "C00092"));
		assertTrue(names(network, false).contains("C00002 (COMPOUND_REACTION) R00299"));
		// Once expanded, C00092 can be collapsed but not expanded again, and the added node R00771
		// records C00092 in the hidden Expanded From column.
		assertEquals("--++ C00092", enabled("C00092") + " "
				+ network.getRow(node(network, "R00771"), CyNetwork.HIDDEN_ATTRS).get("Expanded From", String.class));
		click(item(COLLAPSE, "C00092"));
		// Collapsing removes what the expansion added, so the listing equals the built one and the
		// popups return to ++-+.
		assertEquals(built + "++-+", names(network, false) + enabled("C00092"));

		// Two nested expansions and then a restore on an original compound must still give the
		// built listing and the original value 2.0.
		click(item(EXPAND, "C00092"));
		click(item(EXPAND, "C00008"));
		click(item(RESTORE, "C00031"));
		assertEquals(built + "2.0", names(network, false) + values(network, "C00031", "Display Value"));
	}

	@Test
	public void expandInSubnetworkAndCorrelationNetworks() throws Exception {
		click(item(SUBNETWORK, "C00008"));
		CyNetwork subnetwork = getApplicationManager().getCurrentNetwork();
		String suid = subnetwork.getSUID().toString();
		// The subnetwork shares the same NetworkData object as its parent, not a copy.
		assertSame(getAppData().getNetworkData(network.getSUID().toString()), getAppData().getNetworkData(suid));
		// In the subnetwork, C00008 offers collapse and restore but no expansion, while C00002
		// offers everything but collapse.
		assertEquals("14 --++ ++-+", subnetwork.getNodeCount() + " " + enabled("C00008") + " " + enabled("C00002"));

		// Giving the subnetwork correlation-based data turns off all four popups on both nodes.
		getAppData().addNetworkData(suid, new NetworkData(new CorrelationParameters("r.txt", null, "r", 0.5, null, null)));
		assertEquals("---- ----", enabled("C00008") + " " + enabled("C00002"));
	}

	/**
	 * Joins + or - per popup in EXPAND, SUBNETWORK, COLLAPSE, RESTORE order; for example "++-+"
	 * means every item except collapse is enabled.
	 */
	private static String enabled(String name) {
		return Stream.of(EXPAND, SUBNETWORK, COLLAPSE, RESTORE).map(popup -> item(popup, name).isEnabled() ? "+" : "-")
				.collect(joining());
	}

	/**
	 * Builds a new item from the current view on each call, so its enabled state reflects the
	 * network as it is at that moment.
	 */
	private static JMenuItem item(CyNodeViewContextMenuFactory popup, String name) {
		CyNetworkView view = getApplicationManager().getCurrentNetworkView();
		return popup.createMenuItem(view, view.getNodeView(node(view.getModel(), name))).getMenuItem();
	}
}

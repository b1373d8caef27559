/*
 * Tests, against one Host started for the class, that building from compound and gene data gives
 * the expected nodes, labels, data columns and selection. They check that a correlation network
 * keeps only rows passing both thresholds and can be narrowed through the Group filter into a
 * subnetwork. They also check that animation steps Display Value through the data columns and
 * recolours the node. The data stores are filled once in addData and shared by every test, and
 * networks built by one test stay in place for the next.
 */
package org.cytoscape.MetScape.action;

import static org.cytoscape.MetScape.Fixture.*;
import static org.cytoscape.MetScape.app.MetScapeApp.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.util.List;

import javax.swing.*;

import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.task.BuildNewCorrelationNetworkTaskFactory;
import org.cytoscape.MetScape.ui.GroupFilterPanel;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.events.*;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.junit.*;
import org.ncibi.metab.network.NetworkType;

/** Building pathway and correlation networks, the Group filter, and animating the data columns. */
public class BuildNetworkTest {
	/**
	 * Compound data c.txt on taxid 9606 with network type CREG, reused by two tests.
	 */
	private static final NetworkData GLUCOSE = new NetworkData("c.txt", null, null, 9606, NetworkType.CREG);
	private static GroupFilterPanel panel;

	@BeforeClass
	public static void addData() throws Exception {
		startHost();
		panel = new GroupFilterPanel(getApplicationManager(), "Groups");
		// One compound, glucose, with columns t1 and t2 holding 2.0 and -2.0; its mapping to
		// C00031 is what lets a network be built.
		CompoundData compounds = new CompoundData("c.txt", List.of("t1", "t2"), List.of("glucose"),
				List.of(List.of(2.0, -2.0)));
		compounds.getMapping().getIdToCid().put("glucose", "C00031");
		getAppData().getCompoundDataStore().add(compounds);
		// Mouse gene data in which Hk1 maps to gene id 15275 with a single ratio of 1.5.
		GeneData mouse = new GeneData("m.txt", List.of("ratio"), List.of("Hk1"), List.of(List.of(1.5)));
		mouse.getMapping().getIdToGeneid().put("Hk1", 15275);
		getAppData().getGeneDataStore().add(mouse);
		// Rows A-B, A-C, B-C and C-D with r and p; at r 0.5 and p 0.05 only A-B (0.9, 0.01) and
		// A-C (-0.6, 0.04) pass, since B-C has r 0.3 and C-D has p 0.2, so D never appears.
		getAppData().getCorrelationDataStore().add(new CorrelationData("r.txt", new String[] {"r", "p"},
				List.of("A", "A", "B", "C"), List.of("B", "C", "C", "D"),
				List.of(List.of(0.9, 0.01), List.of(-0.6, 0.04), List.of(0.3, 0.001), List.of(0.8, 0.2)), null));
		// Puts A and B in group 1; C has no group, which shows as null below.
		getAppData().getGroupDataStore().add(new GroupData("g.txt", List.of("A", "B"), List.of("1", "1")));
	}

	@Test
	public void pathwayNetwork() {
		CyNetwork network = build(GLUCOSE);
		// Glucose carries both data columns and a Display Value of 2.0, equal to t1, and it is the
		// only selected row.
		assertEquals("Compound D-Glucose 2.0 -2.0 2.0 [C00031]",
				values(network, "C00031", "Type", "Label", "t1", "t2", "Display Value") + " " + names(network, true));

		// On taxid 10090 the mapped gene appears as node 3098 labelled HK1, and its Display Value
		// equals the single ratio 1.5.
		network = build(new NetworkData(null, "m.txt", null, 10090, NetworkType.CREG));
		assertEquals("HK1 1.5 1.5 [3098]",
				values(network, "3098", "Label", "ratio", "Display Value") + " " + names(network, true));
		// The COMPOUND type links compounds directly, shown by an edge between C00031 and C00092.
		assertTrue(names(build(new NetworkData(null, "m.txt", null, 10090, NetworkType.COMPOUND)), false)
				.contains("C00031 (COMPOUND_COMPOUND) C00092"));
		// Building with neither compound nor gene data fails with this message.
		assertEquals("Choose compound or gene data with mapped ids to build a network.",
				error(() -> build(new NetworkData(null, null, null, 9606, NetworkType.CREG))));
	}

	@Test
	public void correlationNetworkAndGroupFilter() throws Exception {
		BuildNewCorrelationNetworkTaskFactory factory = getBuildNewCorrelationNetworkTaskFactory();
		factory.setCorrelationParameters(new CorrelationParameters("r.txt", "g.txt", "r", 0.5, "p", 0.05));
		CyNetwork network = run(factory);
		assertEquals(NetworkStyle.CORRELATION, getAppData().getNetworkData(network.getSUID().toString()).getNetworkStyle());
		assertEquals("[A, A (correlation) B, A (correlation) C, B, C]", names(network, false));
		// Expected values: A is a Compound labelled A in group 1, B is in group 1, C has null, and
		// edge A-C keeps r -0.6 with its sign and p 0.04.
		assertEquals("Compound A 1 1 null -0.6 0.04", values(network, "A", "Type", "Label", "User-Defined Group") + " "
				+ values(network, "B", "User-Defined Group") + " " + values(network, "C", "User-Defined Group") + " "
				+ values(network, "A (correlation) C", "r", "p"));
		// An r threshold of 0.95 lies above every row's absolute r, the largest being 0.9, so the
		// build fails.
		factory.setCorrelationParameters(new CorrelationParameters("r.txt", null, "r", 0.95, null, null));
		assertEquals("No row of r.txt passes the correlation and p-value thresholds.", error(() -> run(factory)));

		GroupFilterAction action = new GroupFilterAction(getApplicationManager(), panel, "Groups");
		SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
		// Selecting the first group row selects A, B and the A-B edge between them in the
		// correlation network.
		SwingUtilities.invokeAndWait(() -> find(panel, JTable.class, null).setRowSelectionInterval(0, 0));
		assertEquals("[A, A (correlation) B, B]", names(network, true));
		// The subnetwork built from that selection becomes current and holds exactly the selected
		// items.
		click(find(panel, AbstractButton.class, "Create Subnetwork"));
		assertEquals("[A, A (correlation) B, B]", names(getApplicationManager().getCurrentNetwork(), false));
		// A plain network without NetworkData becomes current, and edge events with null sources
		// are sent; the panel must handle both without throwing.
		getApplicationManager().setCurrentNetwork(network("A-B"));
		panel.handleEvent(new AddedEdgesEvent(null, null));
		panel.handleEvent(new RemovedEdgesEvent(null));
		SwingUtilities.invokeAndWait(panel::close);
		assertFalse(getAppData().isGroupFilterPanelOpen());
	}

	@Test
	public void animationStepsThroughTheDataColumns() throws Exception {
		CyNetwork network = build(GLUCOSE);
		AnimateAction action = new AnimateAction(getApplicationManager(), "Animate...");
		SwingUtilities.invokeAndWait(() -> {
			// A null return means animation started; the first column gives glucose 2.0 and a red
			// fill.
			assertNull(action.animate());
			assertEquals(Color.RED, glucoseFill(network));
			// Slider position 1 selects column t2, so Display Value becomes -2.0 and the fill
			// turns green.
			action.sliderWindow.slider.setValue(1);
			assertEquals("-2.0", values(network, "C00031", "Display Value"));
			assertEquals(Color.GREEN, glucoseFill(network));
			action.sliderWindow.dispose();
		});
		// A view of a network without data columns makes animate return a message instead of
		// starting.
		getApplicationManager().setCurrentNetworkView(getNetworkViewFactory().createNetworkView(network("A-B")));
		assertEquals("The current network has no data columns to animate.", action.animate());
	}

	private static CyNetwork build(NetworkData data) {
		getBuildNewNetworkTaskFactory().setNetworkData(data);
		CyNetwork network = run(getBuildNewNetworkTaskFactory());
		// The built network must be registered with the very NetworkData object passed in.
		assertSame(data, getAppData().getNetworkData(network.getSUID().toString()));
		return network;
	}

	private static Object glucoseFill(CyNetwork network) {
		// Reads the fill of C00031 from the current view, which must be showing this network.
		return getApplicationManager().getCurrentNetworkView().getNodeView(node(network, "C00031"))
				.getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR);
	}
}

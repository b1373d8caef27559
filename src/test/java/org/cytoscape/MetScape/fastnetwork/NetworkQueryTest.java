package org.cytoscape.MetScape.fastnetwork;

import static org.cytoscape.MetScape.utils.NetworkUtils.queryNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.attribute.GeneAttribute;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.ws.decoder.network.MetabolicNetworkResponseDecoder;
import org.ncibi.ws.Response;

public class NetworkQueryTest {
	private final String oldPath = MetScapeApp.getNetworkCachePath();
	private final Boolean oldCaching = MetScapeApp.getUseNetworkCaching();
	private final List<String> glucose = Arrays.asList("c00031");

	@Before
	public void readTables() {
		MetScapeApp.setNetworkCachePath("/tables/");
		MetScapeApp.setUseNetworkCaching(true);
		NetworkUtils.readNetworkDataResources();
	}

	@After
	public void restore() {
		NetworkUtils.readNetworkDataResources();
		MetScapeApp.setNetworkCachePath(oldPath);
		MetScapeApp.setUseNetworkCaching(oldCaching);
	}

	@Test
	public void eachNetworkTypeFromTheInteractionRows() {
		// Glucose rows: R00299, C00031 to C00008 and C00092, 2.7.1.1, genes 3098 and 3099.
		MetabolicNetwork creg = queryNetwork(glucose, null, 9606, NetworkType.CREG);
		assertEquals(NetworkType.CREG, creg.getNetworkType());
		assertEquals(edges("C00031 COMPOUND_REACTION R00299", "R00299 REACTION_COMPOUND C00008",
				"R00299 REACTION_COMPOUND C00092", "R00299 REACTION_ENZYME 2.7.1.1",
				"2.7.1.1 ENZYME_GENE 3098", "2.7.1.1 ENZYME_GENE 3099"), edges(creg));
		assertEquals("HK1", node(creg, "3098").getAttribute(GeneAttribute.SYMBOL));
		assertEquals(edges("C00031 COMPOUND_REACTION R00299", "R00299 REACTION_COMPOUND C00008",
				"R00299 REACTION_COMPOUND C00092"),
				edges(queryNetwork(glucose, null, 9606, NetworkType.COMPOUND_REACTION)));
		assertEquals(edges("C00031 COMPOUND_GENE 3098", "C00031 COMPOUND_GENE 3099",
				"3098 GENE_COMPOUND C00008", "3098 GENE_COMPOUND C00092", "3099 GENE_COMPOUND C00008",
				"3099 GENE_COMPOUND C00092"), edges(queryNetwork(glucose, null, 9606, NetworkType.COMPOUND_GENE)));
		assertEquals(edges("C00031 COMPOUND_COMPOUND C00008", "C00031 COMPOUND_COMPOUND C00092"),
				edges(queryNetwork(glucose, Collections.<Integer>emptyList(), 9606, NetworkType.COMPOUND)));
		// A compound network matches compounds alone; GPI's gene id gives no compound interaction.
		assertTrue(queryNetwork(null, Arrays.asList(2821), 9606, NetworkType.COMPOUND).getEdges().isEmpty());
	}

	@Test
	public void mouseGenesAreQueriedThroughTheirHumanHomologs() {
		// Mouse Gpi1 (14751) is human GPI (2821); every human gene carries its mouse homologs.
		MetabolicNetwork network = queryNetwork(glucose, Arrays.asList(14751), 10090, NetworkType.CREG);
		assertEquals("14751", node(network, "2821").getAttribute(GeneAttribute.HOMOLOG_GENEIDS));
		assertEquals("15275", node(network, "3098").getAttribute(GeneAttribute.HOMOLOG_GENEIDS));
		assertTrue(edges(network).contains("5.3.1.9 ENZYME_GENE 2821"));
		assertNull(node(network, "14751"));
	}

	@Test
	public void unparsableTaxidAndUnknownTypeFallBack() {
		// Human handler: 2821 is taken as a human gene id, and the type falls back to CREG.
		MetabolicNetwork network = ask("", "2821", "abc", "bogus").getValue();
		assertEquals(NetworkType.CREG, network.getNetworkType());
		assertTrue(edges(network).contains("5.3.1.9 ENZYME_GENE 2821"));
		assertEquals(NetworkType.CREG, ask("C00031", "", "9606", "").getValue().getNetworkType());
		Response<MetabolicNetwork> none = ask("C99999", null, null, "compound_gene");
		assertTrue(none.isSuccess());
		assertEquals(NetworkType.COMPOUND_GENE, none.getValue().getNetworkType());
		assertTrue(none.getValue().getNodes().isEmpty());
	}

	@Test
	public void rowsWithoutGeneAndBrokenRows() {
		Response<MetabolicNetwork> failed = ask("", "abc", "9606", "CREG");
		assertFalse(failed.isSuccess());
		assertTrue(failed.getMessage().contains("abc"));
		assertNull(failed.getValue());
		// A row with no enzyme and no gene gives only its compound edges.
		List<MetabolicInteraction> rows = MetScapeApp.getDataCache().getInteractions();
		rows.clear();
		rows.add(new MetabolicInteraction("R00771", "C00092", "C00085", null, null));
		assertEquals(edges("C00092 COMPOUND_REACTION R00771", "R00771 REACTION_COMPOUND C00085"),
				edges(queryNetwork(Arrays.asList("C00092"), null, 9606, NetworkType.CREG)));
		// A reaction missing from the tables fails the query, which throws with the message.
		rows.add(new MetabolicInteraction("R99999", "C00031", "C00008", null, null));
		try {
			queryNetwork(glucose, null, 9606, NetworkType.CREG);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().length() > 0);
		}
	}

	private static Response<MetabolicNetwork> ask(String cids, String geneids, String taxid, String type) {
		NetworkResource resource = new NetworkResource(new FastMetabolicQueryService(),
				new CachedHomologService());
		resource.setArgument("cids", cids);
		resource.setArgument("geneids", geneids);
		resource.setArgument("taxid", taxid);
		resource.setArgument("networktype", type);
		return MetabolicNetworkResponseDecoder.decode(resource.createResponseAsXml());
	}

	private static Set<String> edges(String... edges) {
		return new TreeSet<String>(Arrays.asList(edges));
	}

	private static Set<String> edges(MetabolicNetwork network) {
		return network.getEdges().stream().map(e -> e.getNode1().getId() + " " + e.getType() + " "
				+ e.getNode2().getId()).collect(Collectors.toCollection(TreeSet::new));
	}

	private static MetabolicNode node(MetabolicNetwork network, String id) {
		return network.getNodes().stream().filter(n -> n.getId().equals(id)).findFirst().orElse(null);
	}
}

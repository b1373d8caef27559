package org.cytoscape.MetScape.fastnetwork;

import static java.util.stream.Collectors.toList;
import static org.cytoscape.MetScape.utils.NetworkUtils.queryNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.attribute.GeneAttribute;
import org.ncibi.metab.network.node.NodeType;
import org.ncibi.metab.ws.decoder.network.MetabolicNetworkResponseDecoder;
import org.ncibi.ws.Response;

public class NetworkQueryTest {
	private final String oldPath = MetScapeApp.getNetworkCachePath();
	private final Boolean oldCaching = MetScapeApp.getUseNetworkCaching();

	@Before
	public void readTables() {
		MetScapeApp.setNetworkCachePath("/tables/");
		NetworkUtils.readNetworkDataResources();
		MetScapeApp.setUseNetworkCaching(false);
	}

	@After
	public void restore() {
		NetworkUtils.readNetworkDataResources();
		MetScapeApp.setNetworkCachePath(oldPath);
		MetScapeApp.setUseNetworkCaching(oldCaching);
	}

	@Test
	public void eachNetworkType() {
		// Caching is off, so the query reads the tables.
		MetScapeApp.getDataCache().clear();
		assertEquals("[2.7.1.1>3098, 2.7.1.1>3099, C00031>R00299, R00299>2.7.1.1, R00299>C00008, R00299>C00092]",
				edges(NetworkType.CREG, "c00031"));
		assertEquals("[C00031>R00299, R00299>C00008, R00299>C00092]", edges(NetworkType.COMPOUND_REACTION, "c00031"));
		assertEquals("[3098>C00008, 3098>C00092, 3099>C00008, 3099>C00092, C00031>3098, C00031>3099]",
				edges(NetworkType.COMPOUND_GENE, "c00031"));
		assertEquals("[C00031>C00008, C00031>C00092]", edges(NetworkType.COMPOUND, "c00031"));
		assertEquals("[]", edges(queryNetwork(null, Arrays.asList(2821), 9606, NetworkType.COMPOUND)));
	}

	@Test
	public void mouseGenesThroughHumanHomologs() {
		// Mouse Gpi1 (14751) is human GPI (2821); the human genes carry their mouse homologs.
		MetabolicNetwork network = queryNetwork(Arrays.asList("C00031"), Arrays.asList(14751), 10090, NetworkType.CREG);
		assertEquals("[14751, 15275, 15277]", network.getNodes().stream().filter(n -> n.isType(NodeType.GENE))
				.map(n -> n.getAttribute(GeneAttribute.HOMOLOG_GENEIDS)).sorted().collect(toList()).toString());
	}

	@Test
	public void fallbacksAndFailures() {
		// Unparsable taxid: the human handler takes 2821 as a human gene; unknown type: CREG.
		assertTrue(edges(ask("", "2821", "abc", "bogus").getValue()).contains("5.3.1.9>2821"));
		assertEquals(NetworkType.CREG, ask("C00031", "", "9606", "").getValue().getNetworkType());
		MetabolicNetwork none = ask("C99999", null, null, "compound_gene").getValue();
		assertEquals(NetworkType.COMPOUND_GENE, none.getNetworkType());
		assertTrue(none.getNodes().isEmpty());
		Response<MetabolicNetwork> failed = ask("", "abc", "9606", "CREG");
		assertFalse(failed.isSuccess());
		assertTrue(failed.getMessage().contains("abc"));
		assertNull(failed.getValue());
		// A reaction missing from the tables fails the query: it throws.
		MetScapeApp.setUseNetworkCaching(true);
		MetScapeApp.getDataCache().getInteractions().add(new MetabolicInteraction("R99999", "C00092", "C00008", null, null));
		RuntimeException e = assertThrows(RuntimeException.class, () -> edges(NetworkType.CREG, "C00092"));
		assertFalse(e.getMessage().isEmpty());
	}

	private static Response<MetabolicNetwork> ask(String cids, String geneids, String taxid, String type) {
		NetworkResource resource = new NetworkResource(new FastMetabolicQueryService(), new CachedHomologService());
		resource.setArgument("cids", cids);
		resource.setArgument("geneids", geneids);
		resource.setArgument("taxid", taxid);
		resource.setArgument("networktype", type);
		return MetabolicNetworkResponseDecoder.decode(resource.createResponseAsXml());
	}

	private static String edges(NetworkType type, String cid) {
		return edges(queryNetwork(Arrays.asList(cid), null, 9606, type));
	}

	private static String edges(MetabolicNetwork network) {
		return network.getEdges().stream().map(e -> e.getNode1().getId() + ">" + e.getNode2().getId()).sorted()
				.collect(toList()).toString();
	}
}

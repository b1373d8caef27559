/*
 * Points the network cache path at /tables/ before each test and reads the table resources with
 * caching off. The tests then check the cached compound, reaction, gene, interaction and homolog
 * data, the network query for each type, the fallbacks of the XML network resource, and the import
 * of compound, gene, concept, correlation and group files. Imports run their task iterators
 * directly with a proxy monitor that writes each status message into the status field.
 */
package org.cytoscape.MetScape.utils;

import static java.util.stream.Collectors.toList;
import static org.cytoscape.MetScape.Fixture.error;
import static org.cytoscape.MetScape.app.MetScapeApp.*;
import static org.cytoscape.MetScape.utils.NetworkUtils.*;
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.fastnetwork.*;
import org.cytoscape.MetScape.task.*;
import org.cytoscape.work.*;
import org.junit.*;
import org.ncibi.metab.network.*;
import org.ncibi.metab.ws.decoder.network.MetabolicNetworkResponseDecoder;
import org.ncibi.ws.Response;

/** Reading the tables, querying networks from them, and importing and mapping user files. */
public class TablesTest {
	/**
	 * Last status message set through the proxy monitor; JUnit makes a new instance for each test,
	 * so it starts as null in each one.
	 */
	private String status;

	@Before
	public void readTables() {
		// Each test starts from /tables/, because other tests switch to /tables/Recon/ or turn
		// caching on and add an interaction.
		read("/tables/");
		setUseNetworkCaching(false);
	}

	@Test
	public void readsBothTableFolders() {
		DataCache cache = getDataCache();
		int hexokinase = cache.getRidToReactionData().get("R00299").getId();
		// Expected: the fourth synonym of C00031 is D-Glc, R00299 is in Glycolysis /
		// Gluconeogenesis in two compartments, gene 3098 is HK1, the first interaction's product
		// is C00008, and the first homolog gene is 3098.
		assertEquals("D-Glc Glycolysis / Gluconeogenesis [Cytoplasm, Mitochondrion] HK1 C00008 3098",
				cache.getCompoundIdToSynonyms().get(cache.getCidToCompoundData().get("C00031").getId()).get(3) + " "
				+ cache.getReactionIdToPathway().get(hexokinase) + " " + cache.getReactionIdToLocations().get(hexokinase)
				+ " " + cache.getGeneIdToGeneData().get(3098).getSymbol() + " " + cache.getInteractions().get(0).getProductCid()
				+ " " + cache.getHomologs().get(0).getHomologGeneid());
		// Reading the Recon folder replaces the cache: R00299 is gone and the first interaction
		// uses reaction HEX1.
		assertEquals("false HEX1", read("/tables/Recon/").getRidToReactionData().containsKey("R00299") + " "
				+ getDataCache().getInteractions().get(0).getRid());
	}

	@Test
	public void queriesEachNetworkType() {
		// With the cache cleared and caching off, queries are still expected to find edges, and
		// the lower-case c00031 is accepted.
		getDataCache().clear();
		assertTrue(edges(NetworkType.CREG, "c00031").contains("2.7.1.1>3098"));
		assertTrue(edges(NetworkType.COMPOUND_REACTION, "c00031").endsWith("R00299>C00008, R00299>C00092]"));
		assertTrue(edges(NetworkType.COMPOUND_GENE, "c00031").contains("3098>C00008"));
		assertEquals("[C00031>C00008, C00031>C00092]", edges(NetworkType.COMPOUND, "c00031"));
	}

	@Test
	public void queryFallbacksAndFailures() {
		// Empty cids, taxid "abc" and the type "bogus" still give a network from gene 2821; an
		// empty type falls back to CREG; an unknown compound gives an empty network, with the
		// lower-case type name accepted; a non-numeric gene ID gives a message naming it.
		assertTrue(edges(ask("", "2821", "abc", "bogus").getValue()).contains("5.3.1.9>2821"));
		assertEquals(NetworkType.CREG, ask("C00031", "", "9606", "").getValue().getNetworkType());
		MetabolicNetwork none = ask("C99999", null, null, "compound_gene").getValue();
		assertEquals("COMPOUND_GENE []", none.getNetworkType() + " " + none.getNodes());
		assertTrue(ask("", "abc", "9606", "CREG").getMessage().contains("abc"));
		// With caching on, adding an interaction for reaction R99999 to the cache makes a CREG
		// query on C00092 throw.
		setUseNetworkCaching(true);
		getDataCache().getInteractions().add(new MetabolicInteraction("R99999", "C00092", "C00008", null, null));
		assertThrows(RuntimeException.class, () -> edges(NetworkType.CREG, "C00092"));
	}

	@Test
	public void importsUserFilesAndMapsTheirIds() throws Exception {
		// Header plus four rows: lower-case IDs and names such as dextrose map, Unknown stays
		// unmapped, and the status reports 3 of 4.
		run(new ImportCompoundFileTaskFactory(), "id\tfold", "c00031\t1.5", "D-FRUCTOSE 6-phosphate\t-2", "dextrose\t0",
				"Unknown\t3");
		CompoundData compounds = getAppData().getCompoundDataStore().get(0);
		assertEquals("[[1.5], [-2.0], [0.0], [3.0]]", compounds.getValues().toString());
		assertEquals("{c00031=C00031, D-FRUCTOSE 6-phosphate=C00085, dextrose=C00031}",
				compounds.getMapping().getIdToCid().toString());
		assertEquals("3 of 4 compounds mapped; missing: Unknown", status);

		ImportGeneFileTaskFactory genes = new ImportGeneFileTaskFactory();
		genes.setTaxid(9606);
		// With taxid 9606 the symbol pfkl maps to 5211 and 3098 maps to itself; 15275 is reported
		// missing.
		run(genes, "gene\tfold", "3098\t1.2", "pfkl\t-1", "15275\t2");
		assertEquals("{3098=3098, pfkl=5211}", getAppData().getGeneDataStore().get(0).getMapping().getIdToGeneid().toString());
		assertEquals("2 of 3 genes mapped; missing: 15275", status);

		// The gene list "3098, 3099" is split at the comma and the space is dropped.
		run(new ImportConceptFileTaskFactory(), "concept\tp\tgenes", "Glycolysis\t0.001\t3098, 3099");
		assertEquals("[[3098, 3099]]", getAppData().getConceptDataStore().get(0).getGeneIds().toString());

		// Sorted data orders rows by r ascending (-0.6, 0.2, 0.8) and keeps each p-value with its
		// r.
		run(new ImportCorrelationFileTaskFactory(), "source\ttarget\tr\tp", "A\tB\t0.8\t0.001", "B\tC\t-0.6\t0.04",
				"A\tC\t0.2\t0.4");
		assertEquals("[[-0.6, 0.2, 0.8], [0.001, 0.04, 0.4]]",
				getAppData().getCorrelationDataStore().get(0).getSortedData().toString());

		// Groups are kept in file order, including the one for Mystery.
		run(new ImportGroupFileTaskFactory(), "compound\tgroup", "D-Glucose\tSugars", "Mystery\tOther");
		assertEquals("[Sugars, Other]", getAppData().getGroupDataStore().get(0).getGroup().toString());
	}

	@Test
	public void badFileFailsNamingTheFileAndLine() {
		assertEquals("data.txt, line 4: \"high\" in column \"fold\" is not a number",
				error(() -> run(new ImportCompoundFileTaskFactory(), "id\tfold", "C1\t1", "", "C2\thigh")));
	}

	/**
	 * The path has to be set before reading, because the read uses it; returns the reloaded cache.
	 */
	private static DataCache read(String path) {
		setNetworkCachePath(path);
		readNetworkDataResources();
		return getDataCache();
	}

	/**
	 * Passes every argument as a string, as a web request would, and decodes the XML into a
	 * Response whose value or message the tests check.
	 */
	private static Response<MetabolicNetwork> ask(String cids, String geneids, String taxid, String type) {
		NetworkResource resource = new NetworkResource(new FastMetabolicQueryService(), new CachedHomologService());
		resource.setArgument("cids", cids);
		resource.setArgument("geneids", geneids);
		resource.setArgument("taxid", taxid);
		resource.setArgument("networktype", type);
		return MetabolicNetworkResponseDecoder.decode(resource.createResponseAsXml());
	}

	private static String edges(NetworkType type, String cid) {
		return edges(queryNetwork(List.of(cid), null, 9606, type));
	}

	/**
	 * Writes edges as "node1>node2" and sorts them, so the checks do not depend on edge order.
	 */
	private static String edges(MetabolicNetwork network) {
		return network.getEdges().stream().map(e -> e.getNode1().getId() + ">" + e.getNode2().getId()).sorted()
				.collect(toList()).toString();
	}

	/**
	 * Writes the lines to target/data.txt, which is why the error messages name data.txt.
	 */
	private void run(ImportFileTaskFactory factory, String... lines) throws Exception {
		File file = new File("target", "data.txt");
		Files.write(file.toPath(), List.of(lines));
		factory.setFile(file);
		// The proxy stores the argument of setStatusMessage and answers every other monitor call
		// with null.
		TaskMonitor monitor = (TaskMonitor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
				TaskMonitor.class}, (proxy, method, args) -> method.getName().equals("setStatusMessage")
						? status = (String) args[0] : null);
		TaskIterator tasks = factory.createTaskIterator();
		while (tasks.hasNext()) {
			tasks.next().run(monitor);
		}
	}
}

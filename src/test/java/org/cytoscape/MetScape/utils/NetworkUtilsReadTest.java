package org.cytoscape.MetScape.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundLinkouts;
import org.cytoscape.MetScape.data.CompoundTableData;
import org.cytoscape.MetScape.data.DataCache;
import org.cytoscape.MetScape.data.GeneTableData;
import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.cytoscape.MetScape.data.ReactionTableData;
import org.junit.After;
import org.junit.Test;
import org.ncibi.metab.model.Homolog;

public class NetworkUtilsReadTest {
	private final String oldPath = MetScapeApp.getNetworkCachePath();

	@After
	public void restorePath() {
		MetScapeApp.setNetworkCachePath(oldPath);
	}

	@Test
	public void readsTheDefaultTables() {
		DataCache cache = read("/tables/");

		CompoundTableData glucose = cache.getCidToCompoundData().get("C00031");
		assertEquals("D-Glucose", glucose.getName());
		assertEquals("C6H12O6", glucose.getFormula());
		assertEquals(180.156, glucose.getMw(), 1e-9);
		assertEquals(Integer.valueOf(180), glucose.getApproximateMw());
		assertEquals("50-99-7", glucose.getCasnum());
		assertEquals(Arrays.asList("Grape sugar", "Dextrose", "Glucose", "D-Glc"),
				cache.getCompoundIdToSynonyms().get(glucose.getId()));
		CompoundLinkouts linkouts = cache.getCidToCompoundLinkouts().get("C00031");
		assertEquals(Integer.valueOf(5793), linkouts.getPubchemCid());
		assertEquals(Integer.valueOf(4167), linkouts.getChebiId());
		assertEquals("HMDB0000122", linkouts.getHmdbId());
		// Empty linkout fields give no linkouts, and no synonyms an empty list.
		CompoundTableData fructose6p = cache.getCidToCompoundData().get("C05345");
		assertNull(fructose6p.getCasnum());
		assertFalse(cache.getCidToCompoundLinkouts().containsKey("C05345"));
		assertEquals(Collections.emptyList(), cache.getCompoundIdToSynonyms().get(fructose6p.getId()));
		assertEquals(12, cache.getCidToCompoundData().size());

		ReactionTableData hexokinase = cache.getRidToReactionData().get("R00299");
		assertFalse(hexokinase.isReversible());
		assertTrue(cache.getRidToReactionData().get("R00771").isReversible());
		assertEquals("ATP + D-Glucose => ADP + D-Glucose 6-phosphate",
				cache.getReactionIdToNameEquation().get(hexokinase.getId()));
		assertEquals("Glycolysis / Gluconeogenesis", cache.getReactionIdToPathway().get(hexokinase.getId()));
		assertEquals(Arrays.asList("Cytoplasm", "Mitochondrion"),
				cache.getReactionIdToLocations().get(hexokinase.getId()));
		assertNull(cache.getReactionIdToLocations().get(cache.getRidToReactionData().get("R01786").getId()));
		assertEquals("hexokinase", cache.getEnzymeIdToPrimaryName().get(
				cache.getEcnumToEnzymeData().get("2.7.1.1").getId()));

		GeneTableData hk1 = cache.getGeneIdToGeneData().get(3098);
		assertEquals(Integer.valueOf(9606), hk1.getTaxid());
		assertEquals("HK1", hk1.getSymbol());
		assertEquals("hexokinase 1", hk1.getDescription());
		assertEquals(Arrays.asList("Mitochondrion", "Cytoplasm"), cache.getGeneIdToLocations().get(3098));
		assertEquals("Hk1", cache.getGeneIdToGeneData().get(15275).getSymbol());
		assertNull(cache.getGeneIdToLocations().get(15275));

		MetabolicInteraction first = cache.getInteractions().get(0);
		assertEquals(Arrays.asList("R00299", "C00002", "C00008", "2.7.1.1", 3098), Arrays.asList(
				first.getRid(), first.getReactantCid(), first.getProductCid(), first.getEcnum(), first.getGeneid()));
		assertEquals(30, cache.getInteractions().size());

		Homolog mouseHk1 = cache.getHomologs().get(0);
		assertEquals(Arrays.asList(15275, 10090, 3098, 9606), Arrays.asList(mouseHk1.getGeneid(),
				mouseHk1.getTaxid(), mouseHk1.getHomologGeneid(), mouseHk1.getHomologTaxid()));
		assertEquals(14, cache.getHomologs().size());
	}

	@Test
	public void reconTablesReplaceTheDefaultOnes() {
		read("/tables/");
		DataCache cache = read("/tables/Recon/");

		assertFalse(cache.getRidToReactionData().containsKey("R00299"));
		assertFalse(cache.getCidToCompoundData().containsKey("C00267"));
		assertEquals(9, cache.getCidToCompoundData().size());
		assertFalse(cache.getCidToCompoundLinkouts().containsKey("C00080"));
		assertEquals(Arrays.asList("Hydron", "h"), cache.getCompoundIdToSynonyms().get(
				cache.getCidToCompoundData().get("C00080").getId()));

		ReactionTableData hex1 = cache.getRidToReactionData().get("HEX1");
		assertFalse(hex1.isReversible());
		assertEquals("Glycolysis/gluconeogenesis", cache.getReactionIdToPathway().get(hex1.getId()));
		assertEquals(Arrays.asList("Cytosol"), cache.getReactionIdToLocations().get(hex1.getId()));
		assertEquals(5, cache.getRidToReactionData().size());

		assertEquals("TPI1", cache.getGeneIdToGeneData().get(7167).getSymbol());
		MetabolicInteraction first = cache.getInteractions().get(0);
		assertEquals(Arrays.asList("HEX1", "C00002", "C00008", "2.7.1.1", 3098), Arrays.asList(
				first.getRid(), first.getReactantCid(), first.getProductCid(), first.getEcnum(), first.getGeneid()));
		assertEquals(30, cache.getInteractions().size());
		assertEquals(16, cache.getHomologs().size());
	}

	private static DataCache read(String path) {
		MetScapeApp.setNetworkCachePath(path);
		NetworkUtils.readNetworkDataResources();
		return MetScapeApp.getDataCache();
	}
}

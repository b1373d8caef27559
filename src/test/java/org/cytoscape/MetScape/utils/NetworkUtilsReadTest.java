package org.cytoscape.MetScape.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.DataCache;
import org.junit.After;
import org.junit.Test;

public class NetworkUtilsReadTest {
	private final String oldPath = MetScapeApp.getNetworkCachePath();

	@After
	public void restorePath() {
		MetScapeApp.setNetworkCachePath(oldPath);
	}

	@Test
	public void readsTheDefaultTables() {
		DataCache cache = read("/tables/");
		Integer glucose = cache.getCidToCompoundData().get("C00031").getId();
		assertEquals(Arrays.asList("Grape sugar", "Dextrose", "Glucose", "D-Glc"),
				cache.getCompoundIdToSynonyms().get(glucose));
		assertEquals("HMDB0000122", cache.getCidToCompoundLinkouts().get("C00031").getHmdbId());
		// C05345 has empty linkout fields and no synonyms
		assertFalse(cache.getCidToCompoundLinkouts().containsKey("C05345"));
		assertEquals(Collections.emptyList(), cache.getCompoundIdToSynonyms().get(
				cache.getCidToCompoundData().get("C05345").getId()));
		Integer hexokinase = cache.getRidToReactionData().get("R00299").getId();
		assertEquals(Arrays.asList("Cytoplasm", "Mitochondrion"), cache.getReactionIdToLocations().get(hexokinase));
		assertEquals("HK1", cache.getGeneIdToGeneData().get(3098).getSymbol());
		assertEquals("C00008", cache.getInteractions().get(0).getProductCid());
		assertEquals(Integer.valueOf(3098), cache.getHomologs().get(0).getHomologGeneid());
	}

	@Test
	public void reconTablesReplaceTheDefaultOnes() {
		read("/tables/");
		DataCache cache = read("/tables/Recon/");
		assertFalse(cache.getRidToReactionData().containsKey("R00299"));
		assertEquals(9, cache.getCidToCompoundData().size());
		assertEquals("HEX1", cache.getInteractions().get(0).getRid());
	}

	private static DataCache read(String path) {
		MetScapeApp.setNetworkCachePath(path);
		NetworkUtils.readNetworkDataResources();
		return MetScapeApp.getDataCache();
	}
}

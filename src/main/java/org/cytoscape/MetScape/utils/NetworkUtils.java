package org.cytoscape.MetScape.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundLinkouts;
import org.cytoscape.MetScape.data.CompoundTableData;
import org.cytoscape.MetScape.data.DataCache;
import org.cytoscape.MetScape.data.EnzymeTableData;
import org.cytoscape.MetScape.data.GeneTableData;
import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.cytoscape.MetScape.data.ReactionTableData;
import org.cytoscape.MetScape.fastnetwork.CachedHomologService;
import org.cytoscape.MetScape.fastnetwork.FastMetabolicQueryService;
import org.cytoscape.MetScape.fastnetwork.HomologService;
import org.cytoscape.MetScape.fastnetwork.MetabolicQueryService;
import org.cytoscape.MetScape.fastnetwork.NetworkResource;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.ncibi.metab.model.Homolog;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.attribute.CompoundAttribute;
import org.ncibi.metab.network.attribute.EnzymeAttribute;
import org.ncibi.metab.network.attribute.GeneAttribute;
import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.network.node.NodeType;
import org.ncibi.metab.ws.decoder.network.MetabolicNetworkResponseDecoder;
import org.ncibi.ws.Response;

import com.google.common.base.Joiner;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;

/**
 * Utility methods for the metabolic networks and the data tables they are built from.
 */
public class NetworkUtils {

	/**
	 * Reads the six data tables from the classpath folder MetScapeApp.getNetworkCachePath() into
	 * the app's DataCache, replacing what it held. Empty fields are read as null.
	 */
	public static synchronized void readNetworkDataResources() {
		DataCache cache = MetScapeApp.getDataCache();
		cache.clear();
		for (String[] f : readTable("compounds.txt")) {
			CompoundTableData compound = new CompoundTableData(toInteger(f[0]), f[1], f[2], f[3],
					f[4] == null ? null : Double.valueOf(f[4]), toInteger(f[5]), f[6], f[7]);
			cache.getCidToCompoundData().put(compound.getCid(), compound);
			if (f[8] != null || f[9] != null || f[10] != null || f[11] != null) {
				cache.getCidToCompoundLinkouts().put(compound.getCid(),
						new CompoundLinkouts(toInteger(f[8]), f[9], toInteger(f[10]), f[11]));
			}
			List<String> synonyms = toList(f[12]);
			cache.getCompoundIdToSynonyms().put(compound.getId(),
					synonyms == null ? Collections.<String>emptyList() : synonyms);
		}
		for (String[] f : readTable("reactions.txt")) {
			Integer id = toInteger(f[0]);
			cache.getRidToReactionData().put(f[1], new ReactionTableData(id, f[1], Boolean.valueOf(f[2])));
			putIfPresent(cache.getReactionIdToNameEquation(), id, f[3]);
			putIfPresent(cache.getReactionIdToPathway(), id, f[4]);
			putIfPresent(cache.getReactionIdToLocations(), id, toList(f[5]));
		}
		for (String[] f : readTable("enzymes.txt")) {
			Integer id = toInteger(f[0]);
			cache.getEcnumToEnzymeData().put(f[1], new EnzymeTableData(id, f[1]));
			putIfPresent(cache.getEnzymeIdToPrimaryName(), id, f[2]);
		}
		for (String[] f : readTable("genes.txt")) {
			Integer geneid = toInteger(f[0]);
			cache.getGeneIdToGeneData().put(geneid, new GeneTableData(geneid, toInteger(f[1]), f[2], f[3]));
			putIfPresent(cache.getGeneIdToLocations(), geneid, toList(f[4]));
		}
		for (String[] f : readTable("interactions.txt")) {
			cache.getInteractions().add(new MetabolicInteraction(f[0], f[1], f[2], f[3], toInteger(f[4])));
		}
		for (String[] f : readTable("homologs.txt")) {
			cache.getHomologs().add(new Homolog(toInteger(f[0]), toInteger(f[1]), toInteger(f[2]),
					toInteger(f[3])));
		}
	}

	/**
	 * The network of the given type around the compounds and genes (either list may be empty or
	 * null) for the organism taxid: gene ids of another organism are queried through their human
	 * homologs, whose gene nodes then carry them. With caching off the tables are read afresh first.
	 * Throws a RuntimeException with the message of a failed response.
	 */
	public static synchronized MetabolicNetwork queryNetwork(List<String> cids, List<Integer> geneids,
			int taxid, NetworkType networkType) {
		if (!Boolean.TRUE.equals(MetScapeApp.getUseNetworkCaching())) {
			readNetworkDataResources();
		}
		NetworkResource resource = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(MetabolicQueryService.class).to(FastMetabolicQueryService.class);
				bind(HomologService.class).to(CachedHomologService.class);
			}
		}).getInstance(NetworkResource.class);
		Joiner joiner = Joiner.on(',');
		resource.setArgument("cids", (cids == null) ? "" : joiner.join(cids));
		resource.setArgument("geneids", (geneids == null) ? "" : joiner.join(geneids));
		resource.setArgument("taxid", String.valueOf(taxid));
		resource.setArgument("networktype", (networkType == null) ? "" : networkType.name());
		Response<MetabolicNetwork> response = MetabolicNetworkResponseDecoder.decode(
				resource.createResponseAsXml());
		if (!response.isSuccess()) {
			throw new RuntimeException(response.getMessage());
		}
		return response.getValue();
	}

	/**
	 * Writes the metabolic network into the network: a node per MetabolicNode ("name" its id,
	 * "Type", "Label" and a String column per attribute) and an edge per MetabolicEdge (named
	 * "id1 (edge type) id2"). Nodes and edges already present by name are reused. Returns the
	 * nodes added.
	 */
	public static Set<CyNode> writeMetabolicNetwork(CyNetwork network, MetabolicNetwork metabolicNetwork) {
		TableUtils.ensureColumnExists(network, CyNode.class, "Type", String.class);
		TableUtils.ensureColumnExists(network, CyNode.class, "Label", String.class);
		Map<String, CyNode> nodes = new HashMap<String, CyNode>();
		for (CyNode node : network.getNodeList()) {
			nodes.put(TableUtils.getValue(network, node, CyNetwork.NAME, String.class), node);
		}
		Set<CyNode> added = new LinkedHashSet<CyNode>();
		for (MetabolicNode metabolicNode : metabolicNetwork.getNodes()) {
			if (nodes.containsKey(metabolicNode.getId())) {
				continue;
			}
			CyNode node = network.addNode();
			nodes.put(metabolicNode.getId(), node);
			added.add(node);
			String type = metabolicNode.getType().name();
			TableUtils.setValue(network, node, CyNetwork.NAME, metabolicNode.getId());
			TableUtils.setValue(network, node, "Type", type.charAt(0) + type.substring(1).toLowerCase());
			TableUtils.setValue(network, node, "Label", label(metabolicNode));
			for (Map.Entry<Enum<?>, String> attribute : metabolicNode.getAttributes().entrySet()) {
				String column = attribute.getKey().name();
				TableUtils.ensureColumnExists(network, CyNode.class, column, String.class);
				TableUtils.setValue(network, node, column, attribute.getValue());
			}
		}
		Set<String> edges = new HashSet<String>();
		for (CyEdge edge : network.getEdgeList()) {
			edges.add(TableUtils.getValue(network, edge, CyNetwork.NAME, String.class));
		}
		for (MetabolicEdge metabolicEdge : metabolicNetwork.getEdges()) {
			String name = metabolicEdge.getNode1().getId() + " (" + metabolicEdge.getType() + ") "
					+ metabolicEdge.getNode2().getId();
			if (edges.add(name)) {
				CyEdge edge = network.addEdge(nodes.get(metabolicEdge.getNode1().getId()),
						nodes.get(metabolicEdge.getNode2().getId()), true);
				TableUtils.setValue(network, edge, CyNetwork.NAME, name);
			}
		}
		return added;
	}

	/**
	 * A node's label: a compound's name, a reaction's id, an enzyme's name or else its ec number,
	 * a gene's symbol; the id when the attribute is missing.
	 */
	private static String label(MetabolicNode node) {
		String label = null;
		if (node.isType(NodeType.COMPOUND)) {
			label = node.getAttribute(CompoundAttribute.NAME);
		} else if (node.isType(NodeType.ENZYME)) {
			label = node.getAttribute(EnzymeAttribute.NAME);
		} else if (node.isType(NodeType.GENE)) {
			label = node.getAttribute(GeneAttribute.SYMBOL);
		}
		return (label == null || label.isEmpty()) ? node.getId() : label;
	}

	/**
	 * The rows of a tab-separated table below its header line, each with as many trimmed fields as
	 * the header has columns; empty fields are null and blank lines are skipped.
	 */
	private static List<String[]> readTable(String fileName) {
		String path = MetScapeApp.getNetworkCachePath() + fileName;
		InputStream in = NetworkUtils.class.getResourceAsStream(path);
		if (in == null) {
			throw new IllegalStateException("Data table not found: " + path);
		}
		List<String[]> rows = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String header = reader.readLine();
			int columns = (header == null) ? 0 : header.split("\t").length;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] fields = Arrays.copyOf(line.split("\t", -1), columns);
				for (int i = 0; i < columns; i++) {
					String field = (fields[i] == null) ? "" : fields[i].trim();
					fields[i] = field.isEmpty() ? null : field;
				}
				rows.add(fields);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read data table " + path, e);
		}
		return rows;
	}

	private static Integer toInteger(String field) {
		return (field == null) ? null : Integer.valueOf(field);
	}

	/** The ";"-separated items of a field, or null for an empty field. */
	private static List<String> toList(String field) {
		return (field == null) ? null : Arrays.asList(field.split("\\s*;\\s*"));
	}

	private static <K, V> void putIfPresent(Map<K, V> map, K key, V value) {
		if (value != null) {
			map.put(key, value);
		}
	}
}

/*
 * Loads tab-separated data tables into the app's DataCache, queries a metabolic network built from
 * them, and writes the result into a Cytoscape network. queryNetwork reloads the tables first
 * unless network caching is on. It then wires a NetworkResource to the fast query and cached
 * homolog services and decodes its XML reply. writeMetabolicNetwork merges the result into an
 * existing network, matching nodes and edges by name, so repeated calls add only what is new. The
 * two loading methods are synchronized on the class, so two reloads or queries never interleave.
 */
package org.cytoscape.MetScape.utils;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.List;
import java.util.stream.Collectors;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.fastnetwork.*;
import org.cytoscape.model.*;
import org.ncibi.metab.model.Homolog;
import org.ncibi.metab.network.*;
import org.ncibi.metab.network.attribute.*;
import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.*;
import org.ncibi.metab.ws.decoder.network.MetabolicNetworkResponseDecoder;
import org.ncibi.ws.Response;

import com.google.common.base.Joiner;
import com.google.inject.Guice;

/** Utility methods for the metabolic networks and the data tables they are built from. */
public class NetworkUtils {
	public static synchronized void readNetworkDataResources() {
		DataCache cache = MetScapeApp.getDataCache();
		// The cache is cleared before refilling: the keyed maps would be overwritten anyway, but
		// interactions and homologs are appended with add.
		cache.clear();
		// Columns by position: 0 is the id, 1 the cid used as key, 2 to 7 compound fields with 4
		// parsed as a double, 8 to 11 linkouts, and 12 semicolon-separated synonyms; readTable
		// makes missing fields null.
		for (String[] f : readTable("compounds.txt")) {
			CompoundTableData compound = new CompoundTableData(toInteger(f[0]), f[1], f[2], f[3],
					(f[4] == null) ? null : Double.valueOf(f[4]), toInteger(f[5]), f[6], f[7]);
			cache.getCidToCompoundData().put(f[1], compound);
			// A linkouts entry is stored only when at least one of its four fields is set.
			if (f[8] != null || f[9] != null || f[10] != null || f[11] != null) {
				cache.getCidToCompoundLinkouts().put(f[1],
						new CompoundLinkouts(toInteger(f[8]), f[9], toInteger(f[10]), f[11]));
			}
			// Synonyms are keyed by compound id, not cid, and a missing field becomes an empty
			// list rather than null.
			cache.getCompoundIdToSynonyms().put(compound.getId(),
					(f[12] == null) ? Collections.emptyList() : toList(f[12]));
		}
		for (String[] f : readTable("reactions.txt")) {
			Integer id = toInteger(f[0]);
			// Boolean.valueOf gives false for null and for any text other than true, ignoring
			// case.
			cache.getRidToReactionData().put(f[1], new ReactionTableData(id, f[1], Boolean.valueOf(f[2])));
			cache.getReactionIdToNameEquation().put(id, f[3]);
			cache.getReactionIdToPathway().put(id, f[4]);
			// toList returns null for a missing field, so unlike synonyms, locations may map to
			// null.
			cache.getReactionIdToLocations().put(id, toList(f[5]));
		}
		for (String[] f : readTable("enzymes.txt")) {
			cache.getEcnumToEnzymeData().put(f[1], new EnzymeTableData(toInteger(f[0]), f[1]));
			cache.getEnzymeIdToPrimaryName().put(toInteger(f[0]), f[2]);
		}
		for (String[] f : readTable("genes.txt")) {
			Integer geneid = toInteger(f[0]);
			cache.getGeneIdToGeneData().put(geneid, new GeneTableData(geneid, toInteger(f[1]), f[2], f[3]));
			cache.getGeneIdToLocations().put(geneid, toList(f[4]));
		}
		for (String[] f : readTable("interactions.txt")) {
			cache.getInteractions().add(new MetabolicInteraction(f[0], f[1], f[2], f[3], toInteger(f[4])));
		}
		for (String[] f : readTable("homologs.txt")) {
			cache.getHomologs().add(new Homolog(toInteger(f[0]), toInteger(f[1]), toInteger(f[2]), toInteger(f[3])));
		}
	}

	public static synchronized MetabolicNetwork queryNetwork(List<String> cids, List<Integer> geneids,
			int taxid, NetworkType networkType) {
		// A null flag counts as off, so the tables are reread on every query unless caching is
		// explicitly true.
		if (!Boolean.TRUE.equals(MetScapeApp.getUseNetworkCaching())) {
			readNetworkDataResources();
		}
		// A new injector per query binds the query and homolog interfaces to the cache-backed
		// implementations before NetworkResource is built.
		NetworkResource resource = Guice.createInjector(binder -> {
			binder.bind(MetabolicQueryService.class).to(FastMetabolicQueryService.class);
			binder.bind(HomologService.class).to(CachedHomologService.class);
		}).getInstance(NetworkResource.class);
		// A null list becomes an empty argument; ids are comma-joined, so [C00031, C00092] gives
		// "C00031,C00092".
		resource.setArgument("cids", (cids == null) ? "" : Joiner.on(',').join(cids));
		resource.setArgument("geneids", (geneids == null) ? "" : Joiner.on(',').join(geneids));
		resource.setArgument("taxid", String.valueOf(taxid));
		resource.setArgument("networktype", Objects.toString(networkType, ""));
		Response<MetabolicNetwork> response = MetabolicNetworkResponseDecoder.decode(resource.createResponseAsXml());
		// A failed reply becomes a RuntimeException carrying the reply's message.
		if (!response.isSuccess()) {
			throw new RuntimeException(response.getMessage());
		}
		return response.getValue();
	}

	public static Set<CyNode> writeMetabolicNetwork(CyNetwork network, MetabolicNetwork metabolicNetwork) {
		TableUtils.ensureColumnExists(network, CyNode.class, "Type", String.class);
		TableUtils.ensureColumnExists(network, CyNode.class, "Label", String.class);
		Map<String, CyNode> nodes = new HashMap<String, CyNode>();
		// Existing nodes are indexed by name, so a metabolic node whose id already names a node is
		// skipped, and new edges can reach old and new nodes alike.
		for (CyNode node : network.getNodeList()) {
			nodes.put(network.getRow(node).get(CyNetwork.NAME, String.class), node);
		}
		// Holds only the nodes created here, in the metabolic network's node order.
		Set<CyNode> added = new LinkedHashSet<CyNode>();
		for (MetabolicNode metabolicNode : metabolicNetwork.getNodes()) {
			String id = metabolicNode.getId();
			if (nodes.containsKey(id)) {
				continue;
			}
			CyNode node = network.addNode();
			nodes.put(id, node);
			added.add(node);
			// Type is the enum name in title case, so COMPOUND becomes Compound, the form compared
			// elsewhere with "Compound", "Gene" and "Reaction".
			String type = metabolicNode.getType().name();
			// The label is the compound name, the enzyme name, or otherwise the gene symbol; an
			// empty or missing label falls back to the id.
			String label = metabolicNode.getAttribute(metabolicNode.isType(NodeType.COMPOUND) ? CompoundAttribute.NAME
					: metabolicNode.isType(NodeType.ENZYME) ? EnzymeAttribute.NAME : GeneAttribute.SYMBOL);
			network.getRow(node).set(CyNetwork.NAME, id);
			network.getRow(node).set("Type", type.charAt(0) + type.substring(1).toLowerCase());
			network.getRow(node).set("Label", (label == null || label.isEmpty()) ? id : label);
			// Each attribute gets a String column named after its enum constant, created the first
			// time it appears.
			for (Map.Entry<Enum<?>, String> attribute : metabolicNode.getAttributes().entrySet()) {
				TableUtils.ensureColumnExists(network, CyNode.class, attribute.getKey().name(), String.class);
				network.getRow(node).set(attribute.getKey().name(), attribute.getValue());
			}
		}
		Set<String> edges = new HashSet<String>();
		for (CyEdge edge : network.getEdgeList()) {
			edges.add(network.getRow(edge).get(CyNetwork.NAME, String.class));
		}
		for (MetabolicEdge metabolicEdge : metabolicNetwork.getEdges()) {
			String id1 = metabolicEdge.getNode1().getId();
			String id2 = metabolicEdge.getNode2().getId();
			// The edge name joins both ids with the type, for example C00031 (COMPOUND_COMPOUND)
			// C00092; Set.add returns false for a name already present, so duplicates are not
			// added again.
			String name = id1 + " (" + metabolicEdge.getType() + ") " + id2;
			if (edges.add(name)) {
				network.getRow(network.addEdge(nodes.get(id1), nodes.get(id2), true)).set(CyNetwork.NAME, name);
			}
		}
		return added;
	}

	private static List<String[]> readTable(String fileName) {
		// The path is the cache path plus the file name, resolved as a classpath resource relative
		// to this class.
		String path = MetScapeApp.getNetworkCachePath() + fileName;
		InputStream in = Objects.requireNonNull(NetworkUtils.class.getResourceAsStream(path), "No data table " + path);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			// The header line only fixes the column count and is not returned.
			int columns = reader.readLine().split("\t").length;
			// Blank lines are skipped. Splitting with -1 keeps trailing empty fields, and copyOf
			// then pads short rows with null or cuts long ones to the header width. Blank fields
			// become null and the others are trimmed. With three header columns, both "a\t\t" and
			// "a" give [a, null, null].
			return reader.lines().filter(line -> !line.isBlank())
					.map(line -> Arrays.stream(Arrays.copyOf(line.split("\t", -1), columns))
							.map(field -> (field == null || field.isBlank()) ? null : field.trim())
							.toArray(String[]::new))
					.collect(Collectors.toList());
		} catch (IOException e) {
			// I/O errors are rethrown unchecked, with the path as the message.
			throw new UncheckedIOException(path, e);
		}
	}

	private static Integer toInteger(String field) {
		// Non-numeric text throws NumberFormatException.
		return (field == null) ? null : Integer.valueOf(field);
	}

	private static List<String> toList(String field) {
		// Splits on semicolons and drops the spaces around them, so "a ; b;c" gives [a, b, c]; the
		// returned list has a fixed size.
		return (field == null) ? null : Arrays.asList(field.split("\\s*;\\s*"));
	}
}

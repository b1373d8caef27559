// Stand-in for org.ncibi's decoder of a network response from XML.
package org.ncibi.metab.ws.decoder.network;

import java.io.StringReader;
import java.util.*;
import java.util.List;

import javax.xml.stream.*;

import org.ncibi.metab.network.*;
import org.ncibi.metab.network.attribute.*;
import org.ncibi.metab.network.edge.*;
import org.ncibi.metab.network.node.*;
import org.ncibi.ws.Response;

public class MetabolicNetworkResponseDecoder {
	public static Response<MetabolicNetwork> decode(String xml) {
		boolean success = false;
		String message = null;
		NetworkType type = null;
		List<MetabolicNode> nodes = new ArrayList<>();
		Set<MetabolicEdge> edges = new LinkedHashSet<>();
		try {
			XMLStreamReader in = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml));
			while (in.hasNext()) {
				if (in.next() != XMLStreamConstants.START_ELEMENT) {
					continue;
				}
				switch (in.getLocalName()) {
				case "response":
					success = Boolean.parseBoolean(get(in, "success"));
					message = get(in, "message");
					break;
				case "network":
					type = NetworkType.valueOf(get(in, "type"));
					break;
				case "node":
					nodes.add(new MetabolicNode(get(in, "id"), NodeType.valueOf(get(in, "type"))));
					break;
				case "attribute":
					Enum<?> attribute = attribute(get(in, "kind"), get(in, "name"));
					nodes.get(nodes.size() - 1).addAttribute(attribute, get(in, "value"));
					break;
				case "edge":
					edges.add(new MetabolicEdge(nodes.get(Integer.parseInt(get(in, "node1"))),
							nodes.get(Integer.parseInt(get(in, "node2"))), EdgeType.valueOf(get(in, "type"))));
				}
			}
		} catch (XMLStreamException e) {
			throw new IllegalArgumentException("Not a network response: " + e.getMessage(), e);
		}
		MetabolicNetwork network = (type == null) ? null : new MetabolicNetwork(edges, type);
		return new Response<>(success, message, network);
	}

	private static String get(XMLStreamReader in, String attribute) {
		return in.getAttributeValue(null, attribute);
	}

	private static Enum<?> attribute(String kind, String name) {
		switch (kind) {
		case "CompoundAttribute":
			return CompoundAttribute.valueOf(name);
		case "ReactionAttribute":
			return ReactionAttribute.valueOf(name);
		case "EnzymeAttribute":
			return EnzymeAttribute.valueOf(name);
		case "GeneAttribute":
			return GeneAttribute.valueOf(name);
		default:
			throw new IllegalArgumentException("Unknown attribute kind " + kind);
		}
	}
}

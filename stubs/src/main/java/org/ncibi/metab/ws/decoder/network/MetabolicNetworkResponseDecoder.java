// Stand-in for the org.ncibi metabolic web service's decoder of a network response from XML.
package org.ncibi.metab.ws.decoder.network;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.attribute.CompoundAttribute;
import org.ncibi.metab.network.attribute.EnzymeAttribute;
import org.ncibi.metab.network.attribute.GeneAttribute;
import org.ncibi.metab.network.attribute.ReactionAttribute;
import org.ncibi.metab.network.edge.EdgeType;
import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.network.node.NodeType;
import org.ncibi.ws.Response;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Reads the XML of MetabolicNetworkResponseEncoder back into a response. */
public final class MetabolicNetworkResponseDecoder {
	private MetabolicNetworkResponseDecoder() {
	}

	/** Throws IllegalArgumentException when the XML is malformed or names unknown constants or nodes. */
	public static Response<MetabolicNetwork> decode(String xml) {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(null); // errors are thrown, not printed
			root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Not a network response: " + e.getMessage(), e);
		}
		MetabolicNetwork network = null;
		NodeList networks = root.getElementsByTagName("network");
		if (networks.getLength() > 0) {
			network = decodeNetwork((Element) networks.item(0));
		}
		return new Response<MetabolicNetwork>(Boolean.parseBoolean(root.getAttribute("success")),
				get(root, "message"), network);
	}

	private static MetabolicNetwork decodeNetwork(Element net) {
		Map<MetabolicNode, MetabolicNode> nodes = new LinkedHashMap<MetabolicNode, MetabolicNode>();
		NodeList nodeElements = net.getElementsByTagName("node");
		for (int i = 0; i < nodeElements.getLength(); i++) {
			Element n = (Element) nodeElements.item(i);
			MetabolicNode node = new MetabolicNode(get(n, "id"), nodeType(get(n, "type")));
			NodeList attributes = n.getElementsByTagName("attribute");
			for (int j = 0; j < attributes.getLength(); j++) {
				Element a = (Element) attributes.item(j);
				node.addAttribute(attribute(a.getAttribute("kind"), a.getAttribute("name")), get(a, "value"));
			}
			nodes.put(node, node);
		}
		Set<MetabolicEdge> edges = new LinkedHashSet<MetabolicEdge>();
		NodeList edgeElements = net.getElementsByTagName("edge");
		for (int i = 0; i < edgeElements.getLength(); i++) {
			Element e = (Element) edgeElements.item(i);
			String type = get(e, "type");
			edges.add(new MetabolicEdge(node(nodes, e, "node1", "type1"), node(nodes, e, "node2", "type2"),
					type == null ? null : EdgeType.valueOf(type)));
		}
		String type = get(net, "type");
		return new MetabolicNetwork(edges, type == null ? null : NetworkType.valueOf(type));
	}

	private static MetabolicNode node(Map<MetabolicNode, MetabolicNode> nodes, Element edge,
			String idName, String typeName) {
		MetabolicNode node = nodes.get(new MetabolicNode(get(edge, idName), nodeType(get(edge, typeName))));
		if (node == null) {
			throw new IllegalArgumentException("An edge names an unknown node: " + get(edge, idName));
		}
		return node;
	}

	private static NodeType nodeType(String name) {
		return name == null ? null : NodeType.valueOf(name);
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
			throw new IllegalArgumentException("Unknown attribute kind: " + kind);
		}
	}

	/** The XML attribute's value, or null when the element lacks it. */
	private static String get(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}
}

// Stand-in for org.ncibi's encoder of a network response as XML.
package org.ncibi.metab.ws.encoder.network;

import java.util.*;

import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.ws.Response;

public class MetabolicNetworkResponseEncoder {
	private final Response<MetabolicNetwork> response;

	public MetabolicNetworkResponseEncoder(Response<MetabolicNetwork> response) {
		this.response = response;
	}

	public String toXmlString() {
		StringBuilder xml = new StringBuilder("<response success=\"" + response.isSuccess() + "\" message=\""
				+ escape(response.getMessage()) + "\">");
		MetabolicNetwork network = response.getValue();
		if (network != null) {
			xml.append("<network type=\"" + network.getNetworkType() + "\">");
			Map<MetabolicNode, Integer> index = new HashMap<>();
			for (MetabolicNode node : network.getNodes()) {
				index.put(node, index.size());
				xml.append("<node id=\"" + escape(node.getId()) + "\" type=\"" + node.getType() + "\">");
				for (Map.Entry<Enum<?>, String> attribute : node.getAttributes().entrySet()) {
					xml.append("<attribute kind=\"" + attribute.getKey().getDeclaringClass().getSimpleName()
							+ "\" name=\"" + attribute.getKey().name() + "\"");
					xml.append((attribute.getValue() == null) ? "/>" : " value=\"" + escape(attribute.getValue()) + "\"/>");
				}
				xml.append("</node>");
			}
			for (MetabolicEdge edge : network.getEdges()) {
				xml.append("<edge node1=\"" + index.get(edge.getNode1()) + "\" node2=\"" + index.get(edge.getNode2())
						+ "\" type=\"" + edge.getType() + "\"/>");
			}
			xml.append("</network>");
		}
		return xml.append("</response>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("\t", "&#9;")
				.replace("\n", "&#10;").replace("\r", "&#13;");
	}
}

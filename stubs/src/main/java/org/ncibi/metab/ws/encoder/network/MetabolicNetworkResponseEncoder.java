// Stand-in for the org.ncibi metabolic web service's encoder of a network response as XML.
package org.ncibi.metab.ws.encoder.network;

import java.io.StringWriter;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.ws.Response;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes:
 * <pre>
 * &lt;response success="true" message="..."&gt;
 *   &lt;network type="CREG"&gt;
 *     &lt;node id="C00031" type="COMPOUND"&gt;
 *       &lt;attribute kind="CompoundAttribute" name="NAME" value="D-Glucose"/&gt;
 *     &lt;/node&gt;
 *     &lt;edge node1="C00031" type1="COMPOUND" node2="R01786" type2="REACTION" type="COMPOUND_REACTION"/&gt;
 *   &lt;/network&gt;
 * &lt;/response&gt;
 * </pre>
 * A null message, network type, id or value leaves its XML attribute out; a null network leaves out
 * the network element. MetabolicNetworkResponseDecoder reads it back.
 */
public class MetabolicNetworkResponseEncoder {
	private final Response<MetabolicNetwork> response;

	public MetabolicNetworkResponseEncoder(Response<MetabolicNetwork> response) {
		this.response = response;
	}

	public String toXmlString() {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("response");
			doc.appendChild(root);
			root.setAttribute("success", String.valueOf(response.isSuccess()));
			set(root, "message", response.getMessage());
			MetabolicNetwork network = response.getValue();
			if (network != null) {
				Element net = child(root, "network");
				set(net, "type", network.getNetworkType());
				for (MetabolicNode node : network.getNodes()) {
					Element n = child(net, "node");
					set(n, "id", node.getId());
					set(n, "type", node.getType());
					for (Map.Entry<Enum<?>, String> a : node.getAttributes().entrySet()) {
						Element attribute = child(n, "attribute");
						attribute.setAttribute("kind", a.getKey().getDeclaringClass().getSimpleName());
						attribute.setAttribute("name", a.getKey().name());
						set(attribute, "value", a.getValue());
					}
				}
				for (MetabolicEdge edge : network.getEdges()) {
					Element e = child(net, "edge");
					set(e, "node1", edge.getNode1().getId());
					set(e, "type1", edge.getNode1().getType());
					set(e, "node2", edge.getNode2().getId());
					set(e, "type2", edge.getNode2().getType());
					set(e, "type", edge.getType());
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException("Could not encode the network response as XML", e);
		}
	}

	private static Element child(Element parent, String name) {
		Element child = parent.getOwnerDocument().createElement(name);
		parent.appendChild(child);
		return child;
	}

	private static void set(Element element, String name, Object value) {
		if (value != null) {
			element.setAttribute(name, value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
		}
	}
}

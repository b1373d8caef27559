/*
 * Test helpers. Each test class points user.home at a new temp directory under target and starts
 * Host. Tests then run task factories synchronously, click buttons and wait for the tasks they
 * start, build small networks from edge strings, and read node and edge values back as strings for
 * assertions.
 */
package org.cytoscape.MetScape;

import static org.cytoscape.MetScape.app.MetScapeApp.*;

import java.awt.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.stream.*;

import javax.swing.*;

import org.cytoscape.model.*;
import org.cytoscape.work.TaskFactory;
import org.junit.Assert;
import org.junit.function.ThrowingRunnable;

import standin.Host;

/** The host stand-in on a fresh user.home, and the lookups the tests share. */
public class Fixture {
	public static Path newHome() throws IOException {
		Path home = Files.createTempDirectory(Path.of("target"), "home");
		// The property is set for the whole JVM and before Host.start, so the host sees the new
		// directory as the home.
		System.setProperty("user.home", home.toString());
		return home;
	}

	public static void startHost() throws Exception {
		newHome();
		Host.start();
	}

	public static CyNetwork run(TaskFactory factory) {
		// After the synchronous run, returns whatever network is current, which is the built one
		// when the task makes it current.
		getSynchronousTaskManager().execute(factory.createTaskIterator());
		return getApplicationManager().getCurrentNetwork();
	}

	public static String error(ThrowingRunnable runnable) {
		// Any exception type is accepted and only its message is returned; a run that throws
		// nothing fails the test.
		return Assert.assertThrows(Exception.class, runnable).getMessage();
	}

	public static void click(AbstractButton button) throws Exception {
		// The click runs on the event thread and this call waits for it; awaitTasks then waits for
		// the tasks it started.
		SwingUtilities.invokeAndWait(button::doClick);
		Host.awaitTasks();
	}

	public static CyNetwork network(String edges) {
		CyNetwork network = getNetworkFactory().createNetwork();
		// Edges are space-separated pairs such as "A-B C-D"; each end is found or created by name,
		// and the edge is named by its own text.
		for (String edge : edges.split(" ")) {
			String[] ends = edge.split("-");
			network.getRow(network.addEdge(node(network, ends[0]), node(network, ends[1]), true)).set("name", edge);
		}
		return network;
	}

	/**
	 * A linear search by name that creates the node when it is absent, so two calls with one name
	 * give one node.
	 */
	public static CyNode node(CyNetwork network, String name) {
		for (CyNode node : network.getNodeList()) {
			if (name.equals(network.getRow(node).get("name", String.class))) {
				return node;
			}
		}
		CyNode node = network.addNode();
		network.getRow(node).set("name", name);
		return node;
	}

	private static Stream<CyRow> rows(CyNetwork network) {
		return Stream.concat(network.getNodeList().stream(), network.getEdgeList().stream()).map(network::getRow);
	}

	public static String values(CyNetwork network, String name, String... columns) {
		// Nodes are searched before edges and the first match is used; get throws when no row has
		// the name. Raw values are printed with String.valueOf, so a missing value shows as null.
		CyRow row = rows(network).filter(r -> name.equals(r.get("name", String.class))).findFirst().get();
		return Stream.of(columns).map(c -> String.valueOf(row.getRaw(c))).collect(Collectors.joining(" "));
	}

	public static String names(CyNetwork network, boolean selectedOnly) {
		// Node and edge names together in one sorted list, for example [A, A-B, B].
		return rows(network).filter(row -> !selectedOnly || row.get("selected", Boolean.class))
				.map(row -> row.get("name", String.class)).sorted().collect(Collectors.toList()).toString();
	}

	public static <T> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			// A depth-first search returning the first component of the type; when text is given,
			// the match must also be a button with that text.
			T found = type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))
					? type.cast(child) : child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

/*
 * Starts a local Server over a new home folder that holds an alert text, writes metscape.props
 * pointing server.url at that server, and then starts the host and keeps its bundle context. The
 * settings file must exist before Host.start, because the first test expects start to have
 * rewritten it. The tests count the registered services, read back the settings, run the version
 * check, and run the registration task and dialog against the server.
 */
package org.cytoscape.MetScape.ui;

import static org.cytoscape.MetScape.Fixture.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;

import javax.swing.*;

import org.cytoscape.MetScape.app.*;
import org.cytoscape.MetScape.task.*;
import org.cytoscape.application.swing.*;
import org.cytoscape.task.*;
import org.cytoscape.work.TaskFactory;
import org.junit.*;
import org.osgi.framework.BundleContext;

import standin.*;

/** The start through the host stand-in's services, and the calls to the web service stand-in. */
public class StartTest {
	private static Path home;
	private static String url;
	private static BundleContext context;

	@BeforeClass
	public static void start() throws Exception {
		home = newHome();
		// The server's alert text; the second test expects exactly this message in the alert
		// dialog.
		Files.writeString(home.resolve("alert.txt"), "Service down at noon");
		// Port 0 lets the system choose a free port, which is read back to build the URL.
		url = "http://localhost:" + Server.start(0, home).getAddress().getPort() + "/";
		Files.createDirectories(home.resolve("CytoscapeConfiguration"));
		// Start is expected to rewrite these: caching off, a network.cache.path of /tables/ added,
		// and web.launch false.
		Files.writeString(home.resolve("CytoscapeConfiguration/metscape.props"),
				"use.network.caching=yes\nweb.launch=true\nserver.url=" + url);
		context = Host.start();
	}

	@Test
	public void startRegistersAndNormalisesTheSettings() throws Exception {
		String open = "(preferredAction=OPEN)";
		// Expected: 8 actions, 5 node popups, 19 task factories, one node and one edge view
		// factory registered with the OPEN action, and one app instance.
		assertEquals("[8, 5, 19, 1, 1, 1]", List.of(count(CyAction.class, null),
				count(CyNodeViewContextMenuFactory.class, null), count(TaskFactory.class, null),
				count(NodeViewTaskFactory.class, open), count(EdgeViewTaskFactory.class, open),
				count(MetScapeApp.class, null)).toString());
		assertSame(MetScapeApp.getNodeEdgeDetailPanel(),
				context.getService(context.getServiceReference(CytoPanelComponent.class)).getComponent());
		Properties saved = new Properties();
		saved.load(Files.newBufferedReader(home.resolve("CytoscapeConfiguration/metscape.props")));
		assertEquals("false /tables/ false", saved.getProperty("use.network.caching") + " "
				+ saved.getProperty("network.cache.path") + " " + saved.getProperty("web.launch"));
		assertTrue(MetScapeApp.getDataCache().getCidToCompoundData().isEmpty());
		assertEquals("3.1 false", version("3.1"));
		assertEquals("3.1.0.1 true", version("3.1.0.1"));
		assertEquals("10.0-beta true", version("10.0-beta\n"));
	}

	@Test
	public void startShowsTheAlertAndOnlyTheServiceRegisters() throws Exception {
		// Waits for the start's background tasks, then drains the event queue so the alert dialog
		// is already showing when it is looked up.
		Host.awaitTasks();
		SwingUtilities.invokeAndWait(() -> { });
		JOptionPane alert = (JOptionPane) window("MetScape Alert").getContentPane().getComponent(0);
		assertEquals("Service down at noon", alert.getMessage());
		assertNull(window("MetScape Registration"));

		RecordRegistrationTaskFactory registration = new RecordRegistrationTaskFactory(null);
		// The server answers an empty name with status 400; an empty server.url fails with a
		// message naming that setting; neither failure leaves a registration state.
		registration.setName("");
		registration.setEmail("ann@lab.org");
		serverUrl(url);
		assertTrue(error(() -> run(registration)).contains("400"));
		registration.setName("Ann");
		serverUrl("");
		assertTrue(error(() -> run(registration)).contains("server.url"));
		assertEquals("", state());

		serverUrl(url);
		RegistrationDialog dialog = new RegistrationDialog(null, registration, MetScapeApp.getDialogTaskManager());
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		// Each row gives name, email and expected result: a blank name or an email without "@"
		// keeps the dialog open with a message, and the valid pair closes it with the state
		// REGISTERED.
		for (String[] input : new String[][] {{" ", "ann@lab.org", "Please enter your name."},
				{"Ann Lee", "ann.lab.org", "Please enter a valid email address."}, {"Ann Lee", "ann@lab.org", "REGISTERED"}}) {
			SwingUtilities.invokeAndWait(() -> {
				dialog.nameField.setText(input[0]);
				dialog.emailField.setText(input[1]);
				dialog.institutionField.setText("Lab");
				dialog.registerButton.doClick();
			});
			Host.awaitTasks();
			// While the dialog is showing its message label is checked; once it has closed, the
			// stored state is checked.
			assertEquals(input[2], dialog.isShowing() ? dialog.messageLabel.getText() : state());
		}
		// Only the accepted registration reaches the server's file, form-encoded with "@" as %40
		// and the space as "+".
		assertEquals("name=Ann+Lee&email=ann%40lab.org&institution=Lab\n",
				Files.readString(home.resolve("registrations.txt")));
	}

	/**
	 * A null filter counts every service registered under the type.
	 */
	private static int count(Class<?> type, String filter) throws Exception {
		return context.getServiceReferences(type, filter).size();
	}

	/**
	 * Sets the text the server will return, runs a new check and returns "version isNewer".
	 */
	private static String version(String text) throws Exception {
		Files.writeString(home.resolve("version.txt"), text);
		GetVersionTaskFactory factory = new GetVersionTaskFactory();
		run(factory);
		return factory.getVersion() + " " + factory.isNewerVersion();
	}

	private static String state() {
		return AppGlobalProperties.getGlobalProperties().getPropertyOrBlank("Metscape.Registration.State");
	}

	private static void serverUrl(String url) {
		AppGlobalProperties.getGlobalProperties().addOrUpdateProperties("server.url", url);
	}

	/**
	 * Returns the showing dialog with exactly this title, or null when there is none.
	 */
	private static JDialog window(String title) {
		return (JDialog) Arrays.stream(Window.getWindows())
				.filter(w -> w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())).findFirst().orElse(null);
	}
}

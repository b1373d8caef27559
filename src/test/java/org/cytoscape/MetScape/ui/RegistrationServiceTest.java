package org.cytoscape.MetScape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.AppGlobalProperties;
import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.task.CheckForAlertTaskFactory;
import org.cytoscape.MetScape.task.GetVersionTaskFactory;
import org.cytoscape.MetScape.task.RecordRegistrationTaskFactory;
import org.cytoscape.work.TaskFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.Host;
import standin.Server;

public class RegistrationServiceTest {
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static final String STATE = "Metscape.Registration.State";
    private static AppGlobalProperties properties;
    private static HttpServer server;
    private static Path service;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("user.home", folder.newFolder("home").getPath());
        service = folder.newFolder("service").toPath();
        Files.writeString(service.resolve("alert.txt"), "Service down at noon");
        server = Server.start(0, service);
        properties = AppGlobalProperties.getGlobalProperties();
        url(true);
        Host.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void startShowsTheAlertAndTheDialogRegisters() throws Exception {
        shown(w -> text(w).contains("Service down at noon")).dispose();
        RegistrationDialog dialog = (RegistrationDialog) shown(w -> w instanceof RegistrationDialog);
        url(true);
        // an empty name, then an email without "@": a message, the dialog stays open
        for (String[] input : new String[][] {{" ", "ann@lab.org"}, {"Ann Lee", "ann.lab.org"}}) {
            SwingUtilities.invokeAndWait(() -> {
                dialog.messageLabel.setText(" ");
                dialog.nameField.setText(input[0]);
                dialog.emailField.setText(input[1]);
                dialog.registerButton.doClick();
            });
            assertTrue(dialog.messageLabel.getText().startsWith("Please enter"));
            assertTrue(dialog.isShowing());
        }
        SwingUtilities.invokeAndWait(() -> {
            dialog.emailField.setText("ann@lab.org");
            dialog.institutionField.setText("Lab & Co");
            dialog.registerButton.doClick();
        });
        Host.awaitTasks();
        assertFalse(dialog.isShowing());
        assertEquals("REGISTERED", properties.getPropertyOrBlank(STATE));
        assertEquals("name=Ann+Lee&email=ann%40lab.org&institution=Lab+%26+Co\n",
                Files.readString(service.resolve("registrations.txt")));
    }

    @Test
    public void noOrRefusingServiceLeavesTheState() throws Exception {
        String state = properties.getPropertyOrBlank(STATE);
        RecordRegistrationTaskFactory registration = new RecordRegistrationTaskFactory(null);
        registration.setName("");
        registration.setEmail("ann@lab.org");
        url(true);
        failsWith(registration, "400");
        registration.setName("Ann");
        properties.addOrUpdateProperties("server.url", "http://localhost:1");
        failsWith(registration, "Connection refused");
        // alerts fail quietly
        run(new CheckForAlertTaskFactory());
        url(false);
        failsWith(registration, "server.url");
        run(new CheckForAlertTaskFactory());
        assertEquals(state, properties.getPropertyOrBlank(STATE));
    }

    @Test
    public void versionIsReadAndCompared() throws Exception {
        GetVersionTaskFactory version = new GetVersionTaskFactory();
        url(false);
        run(version);
        assertNull(version.getVersion());
        url(true);
        for (String[] c : new String[][] {{"3.10\n", "true"}, {"3.1", "false"}, {"3.0.9", "false"}, {"4.0-beta", "true"}}) {
            Files.writeString(service.resolve("version.txt"), c[0]);
            run(version);
            assertEquals(c[0].trim(), version.getVersion());
            assertEquals(Boolean.parseBoolean(c[1]), version.isNewerVersion());
        }
        Files.delete(service.resolve("version.txt"));
        run(version);
        assertNull(version.getVersion());
        assertFalse(version.isNewerVersion());
    }

    private static void url(boolean set) {
        properties.addOrUpdateProperties("server.url", set ? "http://localhost:" + server.getAddress().getPort() + "/" : "");
    }

    private static void run(TaskFactory factory) {
        MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    }

    private static void failsWith(TaskFactory factory, String message) {
        try {
            run(factory);
            fail("no failure");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    /** The message of a window made by JOptionPane, or "". */
    private static String text(Window window) {
        Component[] parts = window instanceof JDialog ? ((JDialog) window).getContentPane().getComponents() : null;
        return parts != null && parts.length > 0 && parts[0] instanceof JOptionPane
                ? String.valueOf(((JOptionPane) parts[0]).getMessage()) : "";
    }

    private static Window shown(Predicate<Window> wanted) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && wanted.test(window)) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such window");
    }
}

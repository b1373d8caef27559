package org.cytoscape.MetScape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.AppGlobalProperties;
import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.task.GetVersionTaskFactory;
import org.cytoscape.MetScape.task.RecordRegistrationTaskFactory;
import org.cytoscape.work.TaskFactory;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;
import standin.Server;

public class RegistrationServiceTest {
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static Path service;
    private static String url;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("user.home", folder.newFolder().getPath());
        service = folder.newFolder().toPath();
        Files.writeString(service.resolve("alert.txt"), "Service down at noon");
        url = "http://localhost:" + Server.start(0, service).getAddress().getPort() + "/";
        serverUrl(url);
        Host.start();
    }

    @Test
    public void startShowsTheAlertAndOnlyTheServiceRegisters() throws Exception {
        // the alert and the registration dialog are up once their queued events ran
        Host.awaitTasks();
        SwingUtilities.invokeAndWait(() -> { });
        JDialog alert = window("MetScape Alert");
        assertEquals("Service down at noon", ((JOptionPane) alert.getContentPane().getComponent(0)).getMessage());
        RegistrationDialog dialog = (RegistrationDialog) window("MetScape Registration");

        RecordRegistrationTaskFactory registration = new RecordRegistrationTaskFactory(null);
        registration.setName("");
        registration.setEmail("ann@lab.org");
        serverUrl(url);
        failsWith(registration, "400");
        registration.setName("Ann");
        serverUrl("");
        failsWith(registration, "server.url");
        assertEquals("", state());

        serverUrl(url);
        for (String[] input : new String[][] {{" ", "ann@lab.org"}, {"Ann Lee", "ann.lab.org"}}) {
            SwingUtilities.invokeAndWait(() -> {
                dialog.messageLabel.setText("");
                dialog.nameField.setText(input[0]);
                dialog.emailField.setText(input[1]);
                dialog.registerButton.doClick();
            });
            assertTrue(dialog.messageLabel.getText().startsWith("Please enter") && dialog.isShowing());
        }
        SwingUtilities.invokeAndWait(() -> {
            dialog.emailField.setText("ann@lab.org");
            dialog.institutionField.setText("Lab & Co");
            dialog.registerButton.doClick();
        });
        Host.awaitTasks();
        assertFalse(dialog.isShowing());
        assertEquals("REGISTERED", state());
        assertEquals("name=Ann+Lee&email=ann%40lab.org&institution=Lab+%26+Co\n",
                Files.readString(service.resolve("registrations.txt")));
    }

    @Test
    public void versionIsReadAndCompared() throws Exception {
        GetVersionTaskFactory version = new GetVersionTaskFactory();
        for (String[] c : new String[][] {{"3.10\n", "true"}, {"3.1", "false"}, {"4.0-beta", "true"}}) {
            Files.writeString(service.resolve("version.txt"), c[0]);
            run(version);
            assertEquals(c[0].trim() + c[1], version.getVersion() + version.isNewerVersion());
        }
        serverUrl("");
        run(version);
        assertNull(version.getVersion());
    }

    private static String state() {
        return AppGlobalProperties.getGlobalProperties().getPropertyOrBlank("Metscape.Registration.State");
    }

    private static void serverUrl(String url) {
        AppGlobalProperties.getGlobalProperties().addOrUpdateProperties("server.url", url);
    }

    private static JDialog window(String title) {
        return (JDialog) Stream.of(Window.getWindows())
                .filter(w -> w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals(title))
                .findFirst().get();
    }

    private static void run(TaskFactory factory) {
        MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    }

    private static void failsWith(TaskFactory factory, String message) {
        String failure = assertThrows(RuntimeException.class, () -> run(factory)).getMessage();
        assertTrue(failure, failure.contains(message));
    }
}

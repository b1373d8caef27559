// Stand-in for the Cytoscape desktop program: starts an OSGi framework (Felix), registers the host's services from
// the system bundle's context, shows the main window and starts the app in it.
package standin;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.cytoscape.MetScape.app.CyActivator;
import org.cytoscape.property.CyProperty;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/** Starts the host and the app. */
public final class Host {
    /** The main window, or null before it is made and in headless mode. */
    static volatile MainWindow window;

    /** The worker thread of the DialogTaskManager: task iterators run one after another. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "tasks");
        thread.setDaemon(true);
        return thread;
    });

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    /**
     * Starts the framework, registers the services, makes and shows the main window (unless headless) and starts the
     * app; returns the context the services are registered in.
     */
    public static BundleContext start() throws Exception {
        Path storage = Files.createTempDirectory("felix");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(storage)));
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Felix felix = new Felix(config);
        felix.start();
        BundleContext context = felix.getBundleContext();

        Registrar registrar = new Registrar(context);
        Services services = new Services(context);
        for (Class<?> type : Services.class.getInterfaces()) {
            registrar.registerService(services, type, null);
        }
        registrar.registerService(registrar, CyServiceRegistrar.class, null);
        registrar.registerService((DialogTaskManager) tasks -> WORKER.execute(() -> run(tasks, false)),
                DialogTaskManager.class, null);
        registrar.registerService((SynchronousTaskManager<?>) tasks -> run(tasks, true), SynchronousTaskManager.class,
                null);
        for (String kind : new String[] {"continuous", "discrete", "passthrough"}) {
            registrar.registerService(new Style.Factory(kind), VisualMappingFunctionFactory.class,
                    properties("mapping.type", kind));
        }
        for (String name : new String[] {"cytoscape3.props", "commandline.props"}) {
            Properties values = new Properties();
            registrar.registerService((CyProperty<Properties>) () -> values, CyProperty.class,
                    properties("cyPropertyName", name));
        }

        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeAndWait(() -> {
                window = new MainWindow(context, services, services);
                window.setVisible(true);
            });
        }
        new CyActivator().start(context);
        return context;
    }

    /** Waits until the DialogTaskManager has run every task iterator given to it so far. */
    public static void awaitTasks() throws Exception {
        WORKER.submit(() -> { }).get();
    }

    /** Shows the view's state in the main window, if there is one. */
    static void refresh() {
        MainWindow shown = window;
        if (shown != null) {
            shown.refresh();
        }
    }

    /** Shows a task's message in the main window's status line, if there is one. */
    static void status(String message) {
        MainWindow shown = window;
        if (shown != null) {
            shown.setStatus(message);
        }
    }

    /**
     * Runs the tasks in order; an exception stops the rest, and is rethrown (synchronous) or shown in a message
     * dialog.
     */
    private static void run(TaskIterator tasks, boolean synchronous) {
        TaskMonitor monitor = new TaskMonitor() {
            public void setTitle(String title) {
                status(title);
            }

            public void setProgress(double progress) {
            }

            public void setStatusMessage(String statusMessage) {
                status(statusMessage);
            }
        };
        try {
            while (tasks.hasNext()) {
                tasks.next().run(monitor);
            }
        } catch (Exception e) {
            if (synchronous) {
                throw new RuntimeException(e.getMessage(), e);
            }
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            status(message);
            if (!GraphicsEnvironment.isHeadless()) {
                SwingUtilities.invokeLater(
                        () -> JOptionPane.showMessageDialog(window, message, "Error", JOptionPane.ERROR_MESSAGE));
            }
        }
    }

    private static Properties properties(String key, String value) {
        Properties properties = new Properties();
        properties.setProperty(key, value);
        return properties;
    }

    private static void delete(Path folder) {
        try (Stream<Path> paths = Files.walk(folder)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            // already gone
        }
    }

    /** The CyServiceRegistrar: registers in the framework's context and remembers the registrations per object. */
    static final class Registrar extends AbstractCyActivator implements CyServiceRegistrar {
        private final BundleContext context;

        Registrar(BundleContext context) {
            this.context = context;
        }

        public void start(BundleContext bc) {
        }

        public <S> S getService(Class<S> serviceClass) {
            return getService(context, serviceClass);
        }

        public void registerService(Object service, Class<?> serviceClass, Properties props) {
            registerService(context, service, serviceClass, props);
        }

        public void registerAllServices(Object service, Properties props) {
            registerAllServices(context, service, props);
        }

        public void unregisterService(Object service, Class<?> serviceClass) {
            super.unregisterService(service, serviceClass);
        }

        public void unregisterAllServices(Object service) {
            super.unregisterAllServices(service);
        }
    }
}

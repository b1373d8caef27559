// Stand-in for the host program: starts Felix, the host's services, the window and the app.
package standin;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Stream;

import javax.swing.*;

import org.apache.felix.framework.Felix;
import org.cytoscape.MetScape.app.CyActivator;
import org.cytoscape.property.CyProperty;
import org.cytoscape.service.util.*;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.work.*;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.*;

public final class Host {
	static volatile MainWindow window;

	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(work -> {
		Thread thread = new Thread(work, "tasks");
		thread.setDaemon(true);
		return thread;
	});

	public static void main(String[] args) throws Exception {
		start();
	}

	public static BundleContext start() throws Exception {
		Path storage = Files.createTempDirectory("felix");
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try (Stream<Path> paths = Files.walk(storage)) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			} catch (IOException e) {
			}
		}));
		Felix felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
		felix.start();
		BundleContext context = felix.getBundleContext();
		Registrar registrar = new Registrar(context);
		Services services = new Services(context);
		for (Class<?> type : Services.class.getInterfaces()) {
			registrar.registerService(services, type, null);
		}
		registrar.registerService(registrar, CyServiceRegistrar.class, null);
		// Tasks run one after another on the single daemon worker, and nothing here ever calls
		// cancel on them; Cytoscape's DialogTaskManager shows a dialog whose Cancel button cancels
		// the running task.
		registrar.registerService((DialogTaskManager) tasks -> WORKER.execute(() -> run(tasks, false)),
				DialogTaskManager.class, null);
		registrar.registerService((SynchronousTaskManager<?>) tasks -> run(tasks, true), SynchronousTaskManager.class,
				null);
		for (String kind : List.of("continuous", "discrete", "passthrough")) {
			registrar.registerService(new Style.Factory(kind), VisualMappingFunctionFactory.class,
					properties("mapping.type", kind));
		}
		for (String name : List.of("cytoscape3.props", "commandline.props")) {
			registrar.registerService(new CyProperty<>() { }, CyProperty.class, properties("cyPropertyName", name));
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

	public static void awaitTasks() throws Exception {
		WORKER.submit(() -> { }).get();
	}

	static void refresh() {
		if (window != null) {
			window.refresh();
		}
	}

	static void status(String message) {
		if (window != null) {
			window.setStatus(message);
		}
	}

	private static void run(TaskIterator tasks, boolean synchronous) {
		TaskMonitor monitor = new TaskMonitor() {
			public void setTitle(String title) {
				status(title);
			}

			// Progress is dropped here, while Cytoscape's task dialog shows it as a progress bar.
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
			String message = Objects.toString(e.getMessage(), e.toString());
			status(message);
			if (window != null) {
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

	static final class Registrar extends AbstractCyActivator implements CyServiceRegistrar {
		private final BundleContext context;

		Registrar(BundleContext context) {
			this.context = context;
		}

		public void start(BundleContext bc) {
		}

		public void registerService(Object service, Class<?> serviceClass, Properties props) {
			registerService(context, service, serviceClass, props);
		}

		public void registerAllServices(Object service, Properties props) {
			registerAllServices(context, service, props);
		}

		public void unregisterAllServices(Object service) {
			super.unregisterAllServices(service);
		}
	}
}

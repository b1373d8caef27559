/*
 * Provides one lazily created settings store backed by metscape.props in the
 * CytoscapeConfiguration folder under the user's home. The file is read once when the instance is
 * built, and changes stay in memory until save. Read and write errors are only printed to standard
 * error.
 */
package org.cytoscape.MetScape.app;

import java.io.*;
import java.util.Properties;

public class AppGlobalProperties {
	private static AppGlobalProperties globalProperties;

	private final File file;
	private final Properties properties = new Properties();

	private AppGlobalProperties(File file) {
		this.file = file;
		if(file.isFile()) {
			try(InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch(IOException e) {
				System.err.println("Cannot read " + file + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Synchronized so that two concurrent first calls cannot build two instances.
	 */
	public static synchronized AppGlobalProperties getGlobalProperties() {
		if(globalProperties == null) {
			globalProperties = new AppGlobalProperties(new File(new File(System.getProperty("user.home"),
					"CytoscapeConfiguration"), "metscape.props"));
		}
		return globalProperties;
	}

	public String getPropertyOrBlank(String key) {
		return properties.getProperty(key, "");
	}

	public void addOrUpdateProperties(String key, String value) {
		properties.setProperty(key, value);
	}

	/**
	 * mkdirs creates the configuration folder if it is missing, and store then rewrites every
	 * property, not just the changed ones.
	 */
	public void save() {
		file.getParentFile().mkdirs();
		try(OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "MetScape settings");
		} catch(IOException e) {
			System.err.println("Cannot write " + file + ": " + e.getMessage());
		}
	}
}

package org.cytoscape.MetScape.task;

import java.io.IOException;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.work.*;

/**
 * Makes the task that gets the newest version of MetScape from the web service.
 */
public class GetVersionTaskFactory implements TaskFactory {
	private volatile String version;

	public TaskIterator createTaskIterator() {
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				try {
					String answer = WebUtils.askService("/version", null).trim();
					version = answer.isEmpty() ? null : answer;
				} catch(IOException e) {
					version = null;
				}
			}
		});
	}

	public String getVersion() { return version; }
	public boolean isNewerVersion() {
		if(version == null) {
			return false;
		}
		String[] newest = version.split("\\.");
		String[] own = MetScapeApp.VERSION.split("\\.");
		for(int i = 0; i < Math.max(newest.length, own.length); i++) {
			int difference = Integer.compare(number(newest, i), number(own, i));
			if(difference != 0) {
				return difference > 0;
			}
		}
		return false;
	}

	private static int number(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("(?s)^(\\d{0,9}).*$", "$1") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}

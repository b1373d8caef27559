/*
 * Asks the MetScape service for its newest version and compares that with MetScapeApp.VERSION. The
 * task stores the trimmed answer, or null if the answer is empty or the request fails.
 */
package org.cytoscape.MetScape.task;

import java.io.IOException;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.work.*;

public class GetVersionTaskFactory implements TaskFactory {
	/**
	 * Volatile, so a read from a thread other than the task's sees the value the task wrote.
	 */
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
		// At most nine digits per part keeps each part within int range for parseInt. A null or
		// non-numeric answer counts as not newer.
		if(version == null || !version.matches("\\d{1,9}(\\.\\d{1,9})*\\b.*")) {
			return false;
		}
		// Only the leading numeric part is kept, so "3.2.1-beta" becomes [3, 2, 1].
		String[] newest = version.split("[^\\d.]")[0].split("\\.");
		String[] own = MetScapeApp.VERSION.split("\\.");
		for(int i = 0; i < Math.max(own.length, newest.length); i++) {
			// A missing part counts as 0, so 3.1 equals 3.1.0. Example: 3.10 against 3.9.2 ties at
			// index 0, then 10 beats 9, so the result is true.
			int difference = Integer.compare(i < newest.length ? Integer.parseInt(newest[i]) : 0,
					i < own.length ? Integer.parseInt(own[i]) : 0);
			if(difference != 0) {
				return difference > 0;
			}
		}
		return false;
	}
}

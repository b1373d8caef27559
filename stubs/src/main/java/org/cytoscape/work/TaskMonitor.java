// Stand-in for the Cytoscape API's TaskMonitor.
package org.cytoscape.work;

public interface TaskMonitor {
	void setTitle(String title);

	void setProgress(double progress);

	void setStatusMessage(String statusMessage);
}

package org.cytoscape.MetScape.task;

import java.io.IOException;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Asks the MetScape web service for the newest version of MetScape and keeps it for the About
 * box.
 */
public class GetVersionTaskFactory implements TaskFactory {

    /**
     * The newest version from the last run, or null when it could not be read.
     */
    private volatile String version;

    public TaskIterator createTaskIterator() {
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) {
                taskMonitor.setTitle("Getting the newest MetScape version");
                String answer = null;
                try {
                    answer = WebUtils.askService("/version", null);
                } catch(IOException e) {
                    // the About box then says that the newest version is unknown
                    taskMonitor.setStatusMessage(e.getMessage());
                }
                version = answer == null || answer.trim().isEmpty() ? null : answer.trim();
            }
        });
    }

    public boolean isReady() {
        return true;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns true when the kept version is newer than MetScapeApp.VERSION, comparing the dotted
     * parts as numbers (a missing part counts as 0, so 3.1 equals 3.1.0).
     */
    public boolean isNewerVersion() {
        if(version == null) {
            return false;
        }
        String[] newest = version.split("\\.");
        String[] own = MetScapeApp.VERSION.split("\\.");
        for(int i = 0; i < Math.max(newest.length, own.length); i++) {
            int difference = Integer.compare(part(newest, i), part(own, i));
            if(difference != 0) {
                return difference > 0;
            }
        }
        return false;
    }

    /**
     * The number (up to nine digits) at the start of the i-th part (so "0-beta" gives 0), or 0 when there is none.
     */
    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("(?s)^\\s*(\\d{0,9}).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}

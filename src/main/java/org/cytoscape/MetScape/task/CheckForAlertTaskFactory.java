package org.cytoscape.MetScape.task;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Asks the MetScape web service for an alert and shows a non-blank one in a message dialog. No
 * server.url, or no answer, shows nothing.
 */
public class CheckForAlertTaskFactory implements TaskFactory {

    public TaskIterator createTaskIterator() {
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) {
                taskMonitor.setTitle("Checking for MetScape alerts");
                String alert;
                try {
                    alert = WebUtils.askService("/alert", null);
                } catch(IOException e) {
                    // an unreachable service is no reason to trouble the user
                    taskMonitor.setStatusMessage("No MetScape alerts: " + e.getMessage());
                    return;
                }
                if(alert == null || alert.trim().isEmpty()) {
                    return;
                }
                String message = alert.trim();
                // the dialog is shown on the event thread, so the task does not wait for the user
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(), message,
                                "MetScape Alert", JOptionPane.INFORMATION_MESSAGE);
                    }
                });
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}

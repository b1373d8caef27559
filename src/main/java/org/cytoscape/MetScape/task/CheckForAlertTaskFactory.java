/*
 * Asks the web service for an alert text and, when it is not blank, shows it in a dialog over the
 * desktop frame.
 */
package org.cytoscape.MetScape.task;

import java.io.IOException;

import javax.swing.*;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.work.*;

public class CheckForAlertTaskFactory implements TaskFactory {
	public TaskIterator createTaskIterator() {
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				try {
					// trim makes an answer of only whitespace count as no alert.
					String alert = WebUtils.askService("/alert", null).trim();
					if(!alert.isEmpty()) {
						// The dialog is posted to the Swing event thread rather than shown from
						// this task's thread.
						SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(
								MetScapeApp.getDesktop().getJFrame(), alert, "MetScape Alert",
								JOptionPane.INFORMATION_MESSAGE));
					}
				} catch(IOException e) {
					// no service address or no answer: there is no alert to show
				}
			}
		});
	}
}

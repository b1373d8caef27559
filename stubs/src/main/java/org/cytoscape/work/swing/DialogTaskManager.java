// Stand-in for the Cytoscape API type org.cytoscape.work.swing.DialogTaskManager: runs tasks in the background.
package org.cytoscape.work.swing;

import java.awt.Window;

import javax.swing.JDialog;

import org.cytoscape.work.TaskManager;

/** Runs the tasks on a worker thread, showing an error in a dialog. */
public interface DialogTaskManager extends TaskManager<JDialog, Window> {
}

// Stand-in for the Cytoscape API's CyAction.
package org.cytoscape.application.swing;

import javax.swing.Action;

/** A menu bar action, shown under its preferred menu ("." separated). */
public interface CyAction extends Action {
	String getName();

	String getPreferredMenu();
}

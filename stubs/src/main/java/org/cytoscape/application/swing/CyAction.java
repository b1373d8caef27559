// Stand-in for the Cytoscape API's CyAction.
package org.cytoscape.application.swing;

import javax.swing.Action;

public interface CyAction extends Action {
	String getName();

	String getPreferredMenu();
}

// Stand-in for the Cytoscape API type org.cytoscape.application.swing.CyAction: a menu action of the desktop.
package org.cytoscape.application.swing;

import javax.swing.Action;

/** An action that the desktop shows in its menu bar under the preferred menu ("." separated). */
public interface CyAction extends Action {
    String getName();

    String getPreferredMenu();
}

// Stand-in for the Cytoscape API type org.cytoscape.application.swing.CySwingApplication: the desktop window.
package org.cytoscape.application.swing;

import javax.swing.JFrame;

/** The desktop's main window. */
public interface CySwingApplication {
    JFrame getJFrame();
}

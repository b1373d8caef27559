// Stand-in for the Cytoscape API's CySwingApplication.
package org.cytoscape.application.swing;

import javax.swing.JFrame;

public interface CySwingApplication {
	JFrame getJFrame();
}

/*
 * Menu item that shows the legend dialog over the main window; the first click builds the dialog,
 * and later clicks show that same dialog object again.
 */
package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.ui.LegendDialog;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;

public class ShowLegendAction extends AbstractCyAction {
	private LegendDialog legend;

	public ShowLegendAction(CyApplicationManager applicationManager, String name) {
		super(name);
		setPreferredMenu("Apps.MetScape");
	}

	public void actionPerformed(ActionEvent e) {
		if(legend == null) {
			legend = new LegendDialog(MetScapeApp.getDesktop().getJFrame());
		}
		legend.setVisible(true);
	}
}

/*
 * Menu item under the app's Filters submenu that calls open on the ConceptFilterPanel handed to
 * its constructor; nothing is checked here before the panel opens.
 */
package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;

import org.cytoscape.MetScape.ui.ConceptFilterPanel;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;

public class ConceptFilterAction extends AbstractCyAction {
	private final ConceptFilterPanel panel;

	public ConceptFilterAction(CyApplicationManager applicationManager, ConceptFilterPanel panel, String name) {
		super(name);
		this.panel = panel;
		setPreferredMenu("Apps.MetScape.Filters");
	}

	public void actionPerformed(ActionEvent ae) {
		panel.open();
	}
}

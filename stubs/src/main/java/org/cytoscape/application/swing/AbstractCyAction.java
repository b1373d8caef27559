// Stand-in for the Cytoscape API's AbstractCyAction.
package org.cytoscape.application.swing;

import javax.swing.AbstractAction;

/**
 * Unlike Cytoscape's, keeps only the name and the preferred menu.
 */
public abstract class AbstractCyAction extends AbstractAction implements CyAction {
	private String preferredMenu;

	public AbstractCyAction(String name) {
		super(name);
	}

	public String getName() {
		return (String) getValue(NAME);
	}

	public void setPreferredMenu(String preferredMenu) { this.preferredMenu = preferredMenu; }
	public String getPreferredMenu() { return preferredMenu; }
}

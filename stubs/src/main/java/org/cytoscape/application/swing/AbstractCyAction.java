// Stand-in for the Cytoscape API type org.cytoscape.application.swing.AbstractCyAction: the base of menu actions.
package org.cytoscape.application.swing;

import javax.swing.AbstractAction;
import javax.swing.Action;

/** A named action with a preferred menu; subclasses give actionPerformed. */
public abstract class AbstractCyAction extends AbstractAction implements CyAction {
    private String preferredMenu;

    public AbstractCyAction(String name) {
        super(name);
    }

    public String getName() {
        return (String) getValue(Action.NAME);
    }

    public void setPreferredMenu(String preferredMenu) {
        this.preferredMenu = preferredMenu;
    }

    public String getPreferredMenu() {
        return preferredMenu;
    }
}

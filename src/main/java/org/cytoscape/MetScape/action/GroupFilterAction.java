// PLACEHOLDER: replaced whole by the class's owner.
package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;

import org.cytoscape.application.swing.AbstractCyAction;

public class GroupFilterAction extends AbstractCyAction {
    public GroupFilterAction(org.cytoscape.application.CyApplicationManager applicationManager, org.cytoscape.MetScape.ui.GroupFilterPanel panel, String name) {
        super(name);
        setPreferredMenu("Apps.MetScape");
    }

    public void actionPerformed(ActionEvent e) {
    }
}

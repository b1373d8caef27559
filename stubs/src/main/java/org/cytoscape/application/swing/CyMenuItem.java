// Stand-in for the Cytoscape API type org.cytoscape.application.swing.CyMenuItem: a context menu item and its place.
package org.cytoscape.application.swing;

import javax.swing.JMenuItem;

/** A menu item with its gravity (lower comes first). */
public class CyMenuItem {
    private final JMenuItem menuItem;
    private final float menuGravity;

    public CyMenuItem(JMenuItem menuItem, float menuGravity) {
        this.menuItem = menuItem;
        this.menuGravity = menuGravity;
    }

    public JMenuItem getMenuItem() {
        return menuItem;
    }

    public float getMenuGravity() {
        return menuGravity;
    }
}

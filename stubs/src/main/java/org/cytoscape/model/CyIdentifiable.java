// Stand-in for the Cytoscape API type org.cytoscape.model.CyIdentifiable: anything with a session-unique id.
package org.cytoscape.model;

/** An object with a SUID, the primary key of its table rows. */
public interface CyIdentifiable {
    /** The name of the primary key column. */
    String SUID = "SUID";

    Long getSUID();
}

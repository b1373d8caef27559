// Stand-in for the Cytoscape API's CyIdentifiable.
package org.cytoscape.model;

public interface CyIdentifiable {
	String SUID = "SUID";

	Long getSUID();
}

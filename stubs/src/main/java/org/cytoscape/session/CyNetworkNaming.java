// Stand-in for the Cytoscape API's CyNetworkNaming.
package org.cytoscape.session;

public interface CyNetworkNaming {
	String getSuggestedNetworkTitle(String desiredTitle);
}

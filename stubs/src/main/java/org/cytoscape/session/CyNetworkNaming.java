// Stand-in for the Cytoscape API type org.cytoscape.session.CyNetworkNaming: unique network titles.
package org.cytoscape.session;

/** Suggests a title that no registered network has yet. */
public interface CyNetworkNaming {
    String getSuggestedNetworkTitle(String desiredTitle);
}

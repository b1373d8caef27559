// Stand-in for the Cytoscape API type org.cytoscape.application.CyVersion: the host's version.
package org.cytoscape.application;

/** The version of the running host. */
public interface CyVersion {
    String getVersion();
}

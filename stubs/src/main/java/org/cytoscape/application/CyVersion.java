// Stand-in for the Cytoscape API's CyVersion.
package org.cytoscape.application;

public interface CyVersion {
}

// Stand-in for the Cytoscape API's CyApplicationConfiguration.
package org.cytoscape.application;

public interface CyApplicationConfiguration {
}

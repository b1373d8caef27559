// Stand-in for the Cytoscape API type org.cytoscape.application.CyApplicationConfiguration: where configuration files
// live.
package org.cytoscape.application;

import java.io.File;

/** The folders of the application's configuration. */
public interface CyApplicationConfiguration {
    File getConfigurationDirectoryLocation();
}

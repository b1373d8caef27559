// Stand-in for the Cytoscape API's CyServiceRegistrar.
package org.cytoscape.service.util;

import java.util.Properties;

public interface CyServiceRegistrar {
	void registerService(Object service, Class<?> serviceClass, Properties props);

	void registerAllServices(Object service, Properties props);

	void unregisterAllServices(Object service);
}

// Stand-in for the Cytoscape API type org.cytoscape.service.util.CyServiceRegistrar: registering services at run time.
package org.cytoscape.service.util;

import java.util.Properties;

/** Looks up, registers and unregisters services after start-up. */
public interface CyServiceRegistrar {
    <S> S getService(Class<S> serviceClass);

    void registerService(Object service, Class<?> serviceClass, Properties props);

    void registerAllServices(Object service, Properties props);

    void unregisterService(Object service, Class<?> serviceClass);

    void unregisterAllServices(Object service);
}

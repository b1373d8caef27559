// Stand-in for the Cytoscape API's AbstractCyActivator.
package org.cytoscape.service.util;

import java.util.*;
import java.util.List;

import org.osgi.framework.*;

public abstract class AbstractCyActivator implements BundleActivator {
	private final Map<Object, List<ServiceRegistration<?>>> registrations =
			Collections.synchronizedMap(new IdentityHashMap<>());

	public void stop(BundleContext bc) {
		new ArrayList<>(registrations.keySet()).forEach(this::unregisterAllServices);
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
		return getService(bc, serviceClass, null);
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass, String filter) {
		try {
			return bc.getService(Collections.max(bc.getServiceReferences(serviceClass, filter)));
		} catch (InvalidSyntaxException | NoSuchElementException e) {
			throw new IllegalStateException("No service " + serviceClass.getName() + " " + filter, e);
		}
	}

	protected void registerService(BundleContext bc, Object service, Class<?> serviceClass, Properties props) {
		Hashtable<String, Object> properties = new Hashtable<>();
		if (props != null) {
			props.forEach((key, value) -> properties.put(key.toString(), value));
		}
		ServiceRegistration<?> registration = bc.registerService(serviceClass.getName(), service, properties);
		registrations.computeIfAbsent(service, s -> new ArrayList<>()).add(registration);
	}

	protected void registerAllServices(BundleContext bc, Object service, Properties props) {
		Set<Class<?>> types = new LinkedHashSet<>();
		for (Class<?> type = service.getClass(); type != null; type = type.getSuperclass()) {
			types.addAll(Arrays.asList(type.getInterfaces()));
		}
		if (types.isEmpty()) {
			types.add(service.getClass());
		}
		types.forEach(type -> registerService(bc, service, type, props));
	}

	protected void unregisterAllServices(Object service) {
		List<ServiceRegistration<?>> gone = registrations.remove(service);
		if (gone != null) {
			gone.forEach(ServiceRegistration::unregister);
		}
	}
}

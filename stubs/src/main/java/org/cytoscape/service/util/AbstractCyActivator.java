// Stand-in for the Cytoscape API type org.cytoscape.service.util.AbstractCyActivator: service look-up and
// registration for an app's activator through an OSGi BundleContext.
package org.cytoscape.service.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/** The base of an app's activator; stop unregisters what it registered. */
public abstract class AbstractCyActivator implements BundleActivator {
    /** The registrations of each registered object, one per service interface. */
    private final Map<Object, List<ServiceRegistration<?>>> registrations = new IdentityHashMap<>();

    public abstract void start(BundleContext bc) throws Exception;

    public void stop(BundleContext bc) {
        List<Object> services;
        synchronized (registrations) {
            services = new ArrayList<>(registrations.keySet());
        }
        for (Object service : services) {
            unregisterAllServices(service);
        }
    }

    protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
        return getService(bc, serviceClass, null);
    }

    /** The best ranked service of the class that matches the filter (an OSGi filter, or null). */
    protected <S> S getService(BundleContext bc, Class<S> serviceClass, String filter) {
        Collection<ServiceReference<S>> refs;
        try {
            refs = bc.getServiceReferences(serviceClass, filter);
        } catch (InvalidSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        if (refs.isEmpty()) {
            throw new IllegalStateException(
                    "No service " + serviceClass.getName() + (filter == null ? "" : " " + filter));
        }
        return bc.getService(Collections.max(refs));
    }

    protected void registerService(BundleContext bc, Object service, Class<?> serviceClass, Properties props) {
        Hashtable<String, Object> dictionary = new Hashtable<>();
        if (props != null) {
            props.forEach((key, value) -> dictionary.put(key.toString(), value));
        }
        ServiceRegistration<?> registration = bc.registerService(serviceClass.getName(), service, dictionary);
        synchronized (registrations) {
            registrations.computeIfAbsent(service, s -> new ArrayList<>()).add(registration);
        }
    }

    /** Registers under every interface of the object's class and superclasses, or under its class when none. */
    protected void registerAllServices(BundleContext bc, Object service, Properties props) {
        Set<Class<?>> types = new LinkedHashSet<>();
        for (Class<?> type = service.getClass(); type != null; type = type.getSuperclass()) {
            types.addAll(Arrays.asList(type.getInterfaces()));
        }
        if (types.isEmpty()) {
            types.add(service.getClass());
        }
        for (Class<?> type : types) {
            registerService(bc, service, type, props);
        }
    }

    protected void unregisterService(Object service, Class<?> serviceClass) {
        List<ServiceRegistration<?>> gone = new ArrayList<>();
        synchronized (registrations) {
            List<ServiceRegistration<?>> list = registrations.getOrDefault(service, new ArrayList<>());
            for (ServiceRegistration<?> registration : list) {
                String[] classes = (String[]) registration.getReference().getProperty(Constants.OBJECTCLASS);
                if (classes[0].equals(serviceClass.getName())) {
                    gone.add(registration);
                }
            }
            list.removeAll(gone);
            if (list.isEmpty()) {
                registrations.remove(service);
            }
        }
        gone.forEach(ServiceRegistration::unregister);
    }

    protected void unregisterAllServices(Object service) {
        List<ServiceRegistration<?>> gone;
        synchronized (registrations) {
            gone = registrations.remove(service);
        }
        if (gone != null) {
            gone.forEach(ServiceRegistration::unregister);
        }
    }
}

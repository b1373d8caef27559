// Stand-in for the Cytoscape API type org.cytoscape.event.AbstractCyEvent: the base of events.
package org.cytoscape.event;

/** Keeps an event's source and listener type. */
public abstract class AbstractCyEvent<T> implements CyEvent<T> {
    private final T source;
    private final Class<?> listenerClass;

    public AbstractCyEvent(T source, Class<?> listenerClass) {
        this.source = source;
        this.listenerClass = listenerClass;
    }

    public T getSource() {
        return source;
    }

    public Class<?> getListenerClass() {
        return listenerClass;
    }
}

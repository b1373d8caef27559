// Stand-in for the Cytoscape API type org.cytoscape.property.CyProperty: a named set of the host's properties.
package org.cytoscape.property;

/** Gives properties, registered under a cyPropertyName such as "cytoscape3.props". */
public interface CyProperty<P> {
    P getProperties();
}

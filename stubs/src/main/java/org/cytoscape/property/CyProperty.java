// Stand-in for the Cytoscape API's CyProperty.
package org.cytoscape.property;

public interface CyProperty<P> {
}

// Stand-in for the Cytoscape API type org.cytoscape.view.model.VisualProperty: a visual property such as a node's
// colour.
package org.cytoscape.view.model;

/** A visual property with its default value. */
public interface VisualProperty<T> {
    String getIdString();

    String getDisplayName();

    T getDefault();
}

// Stand-in for the Cytoscape API's VisualProperty.
package org.cytoscape.view.model;

public interface VisualProperty<T> {
	T getDefault();
}

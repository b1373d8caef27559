// Stand-in for the Cytoscape API's View.
package org.cytoscape.view.model;

import org.cytoscape.model.CyIdentifiable;

public interface View<S> extends CyIdentifiable {
	S getModel();

	<T> T getVisualProperty(VisualProperty<T> vp);

	<T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value);
}

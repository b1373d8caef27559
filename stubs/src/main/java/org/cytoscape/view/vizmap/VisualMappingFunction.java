// Stand-in for the Cytoscape API's VisualMappingFunction.
package org.cytoscape.view.vizmap;

import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.VisualProperty;

public interface VisualMappingFunction<K, V> {
	VisualProperty<V> getVisualProperty();

	V getMappedValue(CyRow row);
}

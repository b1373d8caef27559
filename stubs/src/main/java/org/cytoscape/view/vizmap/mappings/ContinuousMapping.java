// Stand-in for the Cytoscape API's ContinuousMapping.
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

public interface ContinuousMapping<K, V> extends VisualMappingFunction<K, V> {
	void addPoint(K value, BoundaryRangeValues<V> brv);
}

// Stand-in for the Cytoscape API's PassthroughMapping.
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

public interface PassthroughMapping<K, V> extends VisualMappingFunction<K, V> {
}

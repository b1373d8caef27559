// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.VisualMappingFunctionFactory: makes one kind of
// mapping.
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.VisualProperty;

/** Makes discrete, continuous or passthrough mappings (registered with mapping.type). */
public interface VisualMappingFunctionFactory {
    <K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String attributeName, Class<K> attrValueType,
            VisualProperty<V> vp);
}

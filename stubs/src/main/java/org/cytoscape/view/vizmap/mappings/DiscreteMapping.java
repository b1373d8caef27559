// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.mappings.DiscreteMapping: a value table.
package org.cytoscape.view.vizmap.mappings;

import java.util.Map;

import org.cytoscape.view.vizmap.VisualMappingFunction;

/** Maps each listed column value to its own visual property value. */
public interface DiscreteMapping<K, V> extends VisualMappingFunction<K, V> {
    <T extends V> void putMapValue(K key, T value);

    V getMapValue(K key);

    Map<K, V> getAll();
}

// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.mappings.PassthroughMapping: a column's value as it is.
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

/** Gives the column's value itself (as text for a text visual property). */
public interface PassthroughMapping<K, V> extends VisualMappingFunction<K, V> {
}

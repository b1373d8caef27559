// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.VisualMappingFunction: a column's values to a visual
// property.
package org.cytoscape.view.vizmap;

import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.VisualProperty;

/** Maps the values of one column to values of one visual property. */
public interface VisualMappingFunction<K, V> {
    String getMappingColumnName();

    Class<K> getMappingColumnType();

    VisualProperty<V> getVisualProperty();

    /** The value for the row, or null when the row has no value or the mapping none for it. */
    V getMappedValue(CyRow row);
}

// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.mappings.ContinuousMapping: interpolation between
// points.
package org.cytoscape.view.vizmap.mappings;

import java.util.List;

import org.cytoscape.view.vizmap.VisualMappingFunction;

/** Maps numbers to values interpolated between points. */
public interface ContinuousMapping<K, V> extends VisualMappingFunction<K, V> {
    void addPoint(K value, BoundaryRangeValues<V> brv);

    List<ContinuousMappingPoint<K, V>> getAllPoints();

    int getPointCount();
}

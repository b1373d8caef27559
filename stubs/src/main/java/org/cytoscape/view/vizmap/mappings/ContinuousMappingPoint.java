// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.mappings.ContinuousMappingPoint: a point of a
// continuous mapping.
package org.cytoscape.view.vizmap.mappings;

/** A column value and the visual property values below, at and above it. */
public class ContinuousMappingPoint<K, V> {
    private final K value;
    private final BoundaryRangeValues<V> range;

    public ContinuousMappingPoint(K value, BoundaryRangeValues<V> range) {
        this.value = value;
        this.range = range;
    }

    public K getValue() {
        return value;
    }

    public BoundaryRangeValues<V> getRange() {
        return range;
    }
}

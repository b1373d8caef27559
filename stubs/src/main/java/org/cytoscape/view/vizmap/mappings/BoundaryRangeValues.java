// Stand-in for the Cytoscape API's BoundaryRangeValues.
package org.cytoscape.view.vizmap.mappings;

public class BoundaryRangeValues<V> {
	public V lesserValue;
	public V equalValue;
	public V greaterValue;

	public BoundaryRangeValues(V lesserValue, V equalValue, V greaterValue) {
		this.lesserValue = lesserValue;
		this.equalValue = equalValue;
		this.greaterValue = greaterValue;
	}
}

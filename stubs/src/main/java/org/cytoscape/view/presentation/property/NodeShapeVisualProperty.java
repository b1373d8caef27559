// Stand-in for the Cytoscape API's NodeShapeVisualProperty.
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.NodeShape;

public final class NodeShapeVisualProperty implements VisualProperty<NodeShape> {
	public static final NodeShape ELLIPSE = shape("Ellipse");
	public static final NodeShape DIAMOND = shape("Diamond");
	public static final NodeShape TRIANGLE = shape("Triangle");
	public static final NodeShape ROUND_RECTANGLE = shape("Round Rectangle");

	public NodeShape getDefault() { return ELLIPSE; }

	/**
	 * Stub shapes give their name only through toString, not Cytoscape's getDisplayName.
	 */
	private static NodeShape shape(String name) {
		return new NodeShape() {
			public String toString() {
				return name;
			}
		};
	}
}

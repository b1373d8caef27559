// Stand-in for the Cytoscape API's BasicVisualLexicon.
package org.cytoscape.view.presentation.property;

import java.awt.*;

import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.NodeShape;

public final class BasicVisualLexicon {
	/**
	 * Stub properties give only a default, while Cytoscape's also have ids and names.
	 */
	public static final VisualProperty<NodeShape> NODE_SHAPE = new NodeShapeVisualProperty();
	public static final VisualProperty<Paint> NODE_FILL_COLOR = () -> new Color(0x89, 0xD0, 0xF5);
	public static final VisualProperty<String> NODE_LABEL = () -> "";
	public static final VisualProperty<Double> NODE_X_LOCATION = () -> 0.0;
	public static final VisualProperty<Double> NODE_Y_LOCATION = () -> 0.0;

	private BasicVisualLexicon() {
	}
}

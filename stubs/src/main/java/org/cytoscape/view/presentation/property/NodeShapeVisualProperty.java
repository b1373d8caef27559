// Stand-in for the Cytoscape API type org.cytoscape.view.presentation.property.NodeShapeVisualProperty: the node shape
// property and its shapes.
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.NodeShape;

/** The visual property of node shapes. */
public final class NodeShapeVisualProperty implements VisualProperty<NodeShape> {
    public static final NodeShape ELLIPSE = shape("Ellipse", "ELLIPSE");
    public static final NodeShape RECTANGLE = shape("Rectangle", "RECTANGLE");
    public static final NodeShape DIAMOND = shape("Diamond", "DIAMOND");
    public static final NodeShape TRIANGLE = shape("Triangle", "TRIANGLE");
    public static final NodeShape HEXAGON = shape("Hexagon", "HEXAGON");
    public static final NodeShape ROUND_RECTANGLE = shape("Round Rectangle", "ROUND_RECTANGLE");

    private final NodeShape defaultShape;
    private final String id;
    private final String displayName;

    public NodeShapeVisualProperty(NodeShape defaultShape, String id, String displayName) {
        this.defaultShape = defaultShape;
        this.id = id;
        this.displayName = displayName;
    }

    public String getIdString() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public NodeShape getDefault() {
        return defaultShape;
    }

    private static NodeShape shape(String displayName, String serializableString) {
        return new NodeShape() {
            public String getDisplayName() {
                return displayName;
            }

            public String getSerializableString() {
                return serializableString;
            }

            public String toString() {
                return displayName;
            }
        };
    }
}

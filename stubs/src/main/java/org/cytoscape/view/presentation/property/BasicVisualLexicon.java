// Stand-in for the Cytoscape API type org.cytoscape.view.presentation.property.BasicVisualLexicon: the node visual
// properties that the app uses.
package org.cytoscape.view.presentation.property;

import java.awt.Color;
import java.awt.Paint;

import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.NodeShape;

/** The basic visual properties of nodes. */
public final class BasicVisualLexicon {
    public static final VisualProperty<NodeShape> NODE_SHAPE =
            new NodeShapeVisualProperty(NodeShapeVisualProperty.ELLIPSE, "NODE_SHAPE", "Node Shape");
    public static final VisualProperty<Paint> NODE_FILL_COLOR =
            property(new Color(0x89, 0xD0, 0xF5), "NODE_FILL_COLOR", "Node Fill Color");
    public static final VisualProperty<String> NODE_LABEL = property("", "NODE_LABEL", "Node Label");
    public static final VisualProperty<Double> NODE_X_LOCATION = property(0.0, "NODE_X_LOCATION", "Node X Location");
    public static final VisualProperty<Double> NODE_Y_LOCATION = property(0.0, "NODE_Y_LOCATION", "Node Y Location");

    private BasicVisualLexicon() {
    }

    private static <T> VisualProperty<T> property(T defaultValue, String id, String displayName) {
        return new VisualProperty<T>() {
            public String getIdString() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }

            public T getDefault() {
                return defaultValue;
            }

            public String toString() {
                return displayName;
            }
        };
    }
}

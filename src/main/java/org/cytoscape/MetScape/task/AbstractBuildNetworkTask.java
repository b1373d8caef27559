package org.cytoscape.MetScape.task;

import java.awt.Color;
import java.awt.Paint;
import java.util.Collection;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.NodeShapeVisualProperty;
import org.cytoscape.view.presentation.property.values.NodeShape;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.mappings.BoundaryRangeValues;
import org.cytoscape.view.vizmap.mappings.ContinuousMapping;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.work.AbstractTask;

/**
 * Base of the tasks that build networks; configureNetwork gives a network its view, the app's
 * visual style and a layout.
 */
public abstract class AbstractBuildNetworkTask extends AbstractTask {

    /**
     * The app's visual style
     */
    private static VisualStyle style;

    /**
     * Gives the network a registered view when it has none, applies the app's visual style when
     * asked, runs the layout when not null and updates the view when asked.
     */
    public static void configureNetwork(CyNetwork network, boolean applyStyle, CyLayoutAlgorithm layout,
            boolean updateView) {
        Collection<CyNetworkView> views = MetScapeApp.getNetworkViewManager().getNetworkViews(network);
        CyNetworkView view;
        if(views.isEmpty()) {
            view = MetScapeApp.getNetworkViewFactory().createNetworkView(network);
            MetScapeApp.getNetworkViewManager().addNetworkView(view);
        } else {
            view = views.iterator().next();
        }
        if(applyStyle) {
            VisualStyle visualStyle = getStyle();
            MetScapeApp.getVizMappingManager().setVisualStyle(visualStyle, view);
            visualStyle.apply(view);
        }
        if(layout != null) {
            MetScapeApp.getSynchronousTaskManager().execute(layout.createTaskIterator(view,
                    layout.createLayoutContext(), CyLayoutAlgorithm.ALL_NODE_VIEWS, ""));
        }
        if(updateView) {
            view.updateView();
        }
    }

    /**
     * The style "MetScape": node shape by "Type", label from "Label", fill colour by
     * "Display Value" (green for low, white at 0, red for high), made on first use
     */
    @SuppressWarnings("unchecked")
    private static synchronized VisualStyle getStyle() {
        VisualMappingManager manager = MetScapeApp.getVizMappingManager();
        // made again when the style was removed from the manager
        if(style == null || !manager.getAllVisualStyles().contains(style)) {
            style = MetScapeApp.getVisualStyleFactory().createVisualStyle("MetScape");

            DiscreteMapping<String, NodeShape> shapes = (DiscreteMapping<String, NodeShape>) MetScapeApp
                    .getDiscreteVMFFactory().createVisualMappingFunction("Type", String.class,
                            BasicVisualLexicon.NODE_SHAPE);
            shapes.putMapValue("Compound", NodeShapeVisualProperty.ELLIPSE);
            shapes.putMapValue("Reaction", NodeShapeVisualProperty.DIAMOND);
            shapes.putMapValue("Enzyme", NodeShapeVisualProperty.ROUND_RECTANGLE);
            shapes.putMapValue("Gene", NodeShapeVisualProperty.TRIANGLE);
            style.addVisualMappingFunction(shapes);

            style.addVisualMappingFunction(MetScapeApp.getPassthroughVMFFactory().createVisualMappingFunction(
                    "Label", String.class, BasicVisualLexicon.NODE_LABEL));

            ContinuousMapping<Double, Paint> colors = (ContinuousMapping<Double, Paint>) MetScapeApp
                    .getContinuousVMFFactory().createVisualMappingFunction("Display Value", Double.class,
                            BasicVisualLexicon.NODE_FILL_COLOR);
            colors.addPoint(-1.0, new BoundaryRangeValues<Paint>(Color.GREEN, Color.GREEN, Color.GREEN));
            colors.addPoint(0.0, new BoundaryRangeValues<Paint>(Color.WHITE, Color.WHITE, Color.WHITE));
            colors.addPoint(1.0, new BoundaryRangeValues<Paint>(Color.RED, Color.RED, Color.RED));
            style.addVisualMappingFunction(colors);

            manager.addVisualStyle(style);
        }
        return style;
    }
}

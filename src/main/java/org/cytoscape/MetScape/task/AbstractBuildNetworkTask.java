/*
 * Shared steps of the build, expand and collapse tasks: wrapping a body in a titled task,
 * registering a new network, and giving it a view, the app's visual style and a layout. addNetwork
 * names and registers the network and records its NetworkData under its SUID. It runs data
 * selection for pathway networks, then configures the network and makes it current. The visual
 * style is built lazily and is built again if it has been removed from the manager.
 */
package org.cytoscape.MetScape.task;

import java.awt.*;
import java.util.Collection;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.presentation.property.*;
import org.cytoscape.view.presentation.property.values.NodeShape;
import org.cytoscape.view.vizmap.*;
import org.cytoscape.view.vizmap.mappings.*;
import org.cytoscape.work.*;

/** Base of the build tasks; gives the app's networks their view, style and layout. */
public abstract class AbstractBuildNetworkTask extends AbstractTask {
	/**
	 * One style shared by every network; it is built and checked only inside the synchronized
	 * getStyle.
	 */
	private static VisualStyle style;

	/**
	 * Makes an iterator of a single task that sets the title and then runs the body; an exception
	 * thrown by the body propagates out of run.
	 */
	static TaskIterator taskIterator(String title, Runnable body) {
		return new TaskIterator(new AbstractBuildNetworkTask() {
			public void run(TaskMonitor taskMonitor) {
				taskMonitor.setTitle(title);
				body.run();
			}
		});
	}

	public static void configureNetwork(CyNetwork network, boolean applyStyle, CyLayoutAlgorithm layout,
			boolean updateView) {
		Collection<CyNetworkView> views = MetScapeApp.getNetworkViewManager().getNetworkViews(network);
		// Reuses the first existing view if there is one; only a view created here is registered
		// with the view manager.
		CyNetworkView view = views.isEmpty() ? MetScapeApp.getNetworkViewFactory().createNetworkView(network)
				: views.iterator().next();
		if(views.isEmpty()) {
			MetScapeApp.getNetworkViewManager().addNetworkView(view);
		}
		if(applyStyle) {
			VisualStyle visualStyle = getStyle();
			MetScapeApp.getVizMappingManager().setVisualStyle(visualStyle, view);
			// Setting the style only links it to the view; apply pushes its mappings onto the view
			// now.
			visualStyle.apply(view);
		}
		if(layout != null) {
			// Runs the layout synchronously over all node views, so the nodes are placed before
			// updateView below.
			MetScapeApp.getSynchronousTaskManager().execute(layout.createTaskIterator(view,
					layout.createLayoutContext(), CyLayoutAlgorithm.ALL_NODE_VIEWS, ""));
		}
		if(updateView) {
			view.updateView();
		}
	}

	static void addNetwork(CyNetwork network, String title, NetworkData data) {
		network.getRow(network).set(CyNetwork.NAME, MetScapeApp.getNetworkNamer().getSuggestedNetworkTitle(title));
		MetScapeApp.getNetworkManager().addNetwork(network);
		// NetworkData is keyed by the SUID as text; the expand tasks read it back with the same
		// key.
		MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), data);
		// Only pathway networks get data selection, and it finishes before styling; correlation
		// networks skip it.
		if(data.getNetworkStyle() == NetworkStyle.PATHWAY) {
			SelectDataTaskFactory selectData = MetScapeApp.getSelectDataTaskFactory();
			selectData.setNetwork(network);
			MetScapeApp.getSynchronousTaskManager().execute(selectData.createTaskIterator());
		}
		configureNetwork(network, true, MetScapeApp.getLayoutAlgorithmManager().getDefaultLayout(), true);
		MetScapeApp.getApplicationManager().setCurrentNetwork(network);
	}

	@SuppressWarnings("unchecked")
	private static synchronized VisualStyle getStyle() {
		VisualMappingManager manager = MetScapeApp.getVizMappingManager();
		// Builds the style again when it was never built or is no longer among the manager's
		// styles, since the old object would no longer be managed.
		if(style == null || !manager.getAllVisualStyles().contains(style)) {
			style = MetScapeApp.getVisualStyleFactory().createVisualStyle("MetScape");
			// Shape comes from the Type column: Compound is an ellipse, Reaction a diamond, Enzyme
			// a round rectangle and Gene a triangle; any other value gets the style's default.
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
			// Display Value sets the fill color: points at -1, 0 and 1 give green, white and red,
			// and values in between blend, so 0.5 lies between white and red.
			ContinuousMapping<Double, Paint> fill = (ContinuousMapping<Double, Paint>) MetScapeApp
					.getContinuousVMFFactory().createVisualMappingFunction("Display Value", Double.class,
							BasicVisualLexicon.NODE_FILL_COLOR);
			Color[] colors = {Color.GREEN, Color.WHITE, Color.RED};
			for(int i = 0; i < colors.length; i++) {
				// Point i sits at i - 1, so indexes 0, 1 and 2 land at -1, 0 and 1; each point
				// uses the same color below, at and above it.
				fill.addPoint(i - 1.0, new BoundaryRangeValues<Paint>(colors[i], colors[i], colors[i]));
			}
			style.addVisualMappingFunction(fill);
			manager.addVisualStyle(style);
		}
		return style;
	}
}

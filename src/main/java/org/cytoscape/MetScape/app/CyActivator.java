/*
 * Starts the MetScape bundle inside Cytoscape by fetching the host services it needs, building the
 * shared panels, menu actions, task factories and popup-menu factories, and registering them as
 * OSGi services. A registration dialog may be queued on the Swing thread while the rest of
 * start-up continues. Network-caching settings are read, normalized and saved through the
 * AppGlobalProperties singleton, which registrationRequired also reads and writes. Most factories
 * and panels are both registered on their own and handed to MetScapeApp, so the app and Cytoscape
 * share the same instances. MetScapeApp is built and registered last, once every object it
 * receives exists.
 */
package org.cytoscape.MetScape.app;

import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.action.AboutAction;
import org.cytoscape.MetScape.action.AnimateAction;
import org.cytoscape.MetScape.action.BuildCorrelationNetworkAction;
import org.cytoscape.MetScape.action.BuildPathwayNetworkAction;
import org.cytoscape.MetScape.action.ConceptFilterAction;
import org.cytoscape.MetScape.action.GroupFilterAction;
import org.cytoscape.MetScape.action.PathwayFilterAction;
import org.cytoscape.MetScape.action.ShowLegendAction;
import org.cytoscape.MetScape.task.BuildNewCorrelationNetworkTaskFactory;
import org.cytoscape.MetScape.task.BuildNewNetworkTaskFactory;
import org.cytoscape.MetScape.task.CheckForAlertTaskFactory;
import org.cytoscape.MetScape.task.CollapseNetworkTaskFactory;
import org.cytoscape.MetScape.task.ExpandInExistingNetworkTaskFactory;
import org.cytoscape.MetScape.task.ExpandInSubnetworkTaskFactory;
import org.cytoscape.MetScape.task.GetCompoundMappingsTaskFactory;
import org.cytoscape.MetScape.task.GetEdgeInfoTaskFactory;
import org.cytoscape.MetScape.task.GetGeneMappingsTaskFactory;
import org.cytoscape.MetScape.task.GetNodeInfoTaskFactory;
import org.cytoscape.MetScape.task.GetVersionTaskFactory;
import org.cytoscape.MetScape.task.ImportCompoundFileTaskFactory;
import org.cytoscape.MetScape.task.ImportConceptFileTaskFactory;
import org.cytoscape.MetScape.task.ImportCorrelationFileTaskFactory;
import org.cytoscape.MetScape.task.ImportGeneFileTaskFactory;
import org.cytoscape.MetScape.task.ImportGroupFileTaskFactory;
import org.cytoscape.MetScape.task.OutputFileTaskFactory;
import org.cytoscape.MetScape.task.RecordRegistrationTaskFactory;
import org.cytoscape.MetScape.task.RestoreNetworkTaskFactory;
import org.cytoscape.MetScape.task.SaveConceptsTaskFactory;
import org.cytoscape.MetScape.task.SelectDataTaskFactory;
import org.cytoscape.MetScape.ui.BuildNetworkPanel;
import org.cytoscape.MetScape.ui.CollapseContextMenuFactory;
import org.cytoscape.MetScape.ui.ConceptFilterPanel;
import org.cytoscape.MetScape.ui.CreateSubnetworkContextMenuFactory;
import org.cytoscape.MetScape.ui.ExpandInExistingNetworkContextMenuFactory;
import org.cytoscape.MetScape.ui.ExpandInSubnetworkContextMenuFactory;
import org.cytoscape.MetScape.ui.GroupFilterPanel;
import org.cytoscape.MetScape.ui.NodeEdgeDetailPanel;
import org.cytoscape.MetScape.ui.PathwayFilterPanel;
import org.cytoscape.MetScape.ui.RegistrationDialog;
import org.cytoscape.MetScape.ui.RestoreOriginalContextMenuFactory;
import org.cytoscape.application.CyApplicationConfiguration;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.CyVersion;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNetworkTableManager;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.property.CyProperty;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.task.EdgeViewTaskFactory;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.BundleContext;

/**
 * Registers the MetScape menus, panels and services with Cytoscape.
 */
public class CyActivator extends AbstractCyActivator {
	/**
	 * Bundle activators are created by the OSGi framework through a public no-argument
	 * constructor, so this constructor must stay public and take no parameters.
	 */
	public CyActivator() {
		super();
	}

	/**
	 * Called once by the framework when the bundle starts; every object created here lives only in
	 * local variables and reaches the rest of the app through service registration or through the
	 * MetScapeApp constructor.
	 */
	public void start(BundleContext context) throws Exception {

		// Uses print rather than println so that the "Done." printed at the end of start lands on
		// the same console line; if start throws first, the line is left unfinished.
		System.out.print("Starting MetScape ... ");
		

		
		// Each host service is fetched once here and passed by reference to the objects that need
		// it; nothing in this class keeps them in fields.
		CyApplicationManager applicationManager = getService(context,CyApplicationManager.class);
		CySwingApplication desktop = getService(context,CySwingApplication.class);
		DialogTaskManager dialogTaskManager = getService(context,DialogTaskManager.class);
		CyApplicationConfiguration applicationConfiguration = getService(context,CyApplicationConfiguration.class);
		CyServiceRegistrar serviceRegistrar = getService(context,CyServiceRegistrar.class);
		CyNetworkNaming networkNamer = getService(context,CyNetworkNaming.class);
		CyNetworkFactory networkFactory = getService(context,CyNetworkFactory.class);
		CyNetworkManager networkManager = getService(context,CyNetworkManager.class);
		CyRootNetworkManager rootNetworkManager = getService(context,CyRootNetworkManager.class);
		CyEventHelper eventHelper = getService(context,CyEventHelper.class);
		CyNetworkViewFactory networkViewFactory = getService(context,CyNetworkViewFactory.class);
		CyNetworkViewManager networkViewManager = getService(context,CyNetworkViewManager.class);
		CyLayoutAlgorithmManager layoutAlgorithmManager = getService(context,
				CyLayoutAlgorithmManager.class);
		// Several CyProperty services are registered under different cyPropertyName values, so the
		// filter picks the main Cytoscape properties here and the command-line properties on the
		// next line.
		CyProperty<?> cyProperties = getService(context,CyProperty.class,"(cyPropertyName=cytoscape3.props)");
		CyProperty<?> cyCommandLine = getService(context, CyProperty.class, "(cyPropertyName=commandline.props)");
		VisualMappingManager vizMappingManager = getService(context,VisualMappingManager.class);
		VisualStyleFactory visualStyleFactory = getService(context,VisualStyleFactory.class);
		// The three visual mapping function factories share one interface and differ only in their
		// mapping.type service property, which each filter uses to select one of them.
		VisualMappingFunctionFactory continuousVMFFactory = getService(context,VisualMappingFunctionFactory.class,"(mapping.type=continuous)");
		VisualMappingFunctionFactory discreteVMFFactory = getService(context,VisualMappingFunctionFactory.class,"(mapping.type=discrete)");
		VisualMappingFunctionFactory passthroughVMFFactory = getService(context,
				VisualMappingFunctionFactory.class, "(mapping.type=passthrough)");
		NewNetworkSelectedNodesOnlyTaskFactory newNetworkFromSelectionTaskFactory = getService(context,NewNetworkSelectedNodesOnlyTaskFactory.class);
		SynchronousTaskManager<?> synchronousTaskManager = getService(context,SynchronousTaskManager.class);
		CyNetworkTableManager networkTableManager = getService(context, CyNetworkTableManager.class);
		
		// The host version service is used only as the last argument to MetScapeApp.
		CyVersion cyVersion = getService(context, CyVersion.class);
	
		// Registration
		RecordRegistrationTaskFactory recordRegistrationTaskFactory = new RecordRegistrationTaskFactory(cyProperties);
		// An empty Properties object means registerAllServices publishes the factory under the
		// interfaces it implements with no extra service properties; the same pattern repeats for
		// the other registerAllServices calls below.
		Properties recordRegistrationTaskFactoryProps = new Properties();
		// The factory is registered before the dialog is queued, and the dialog below receives
		// this same instance, so whatever it records goes through the registered service.
		registerAllServices(context, recordRegistrationTaskFactory, recordRegistrationTaskFactoryProps);
		
		// registrationRequired also clears a pending web.launch flag as a side effect, so it must
		// be called exactly once per start.
		if (registrationRequired()) {
			
			// invokeLater builds and shows the dialog on the Swing event thread and returns at
			// once, so start keeps registering services while the dialog is still pending.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					
					// The Cytoscape main frame is used as the dialog's owner; desktop and the task
					// factory are captured by the anonymous Runnable, which requires them to be
					// effectively final.
					RegistrationDialog registrationDialog = new RegistrationDialog(desktop.getJFrame(), recordRegistrationTaskFactory, dialogTaskManager);
			
					if (registrationDialog != null) {
						// With DO_NOTHING_ON_CLOSE the window's close button does not dismiss the
						// dialog, so it can only be closed through its own controls.
						registrationDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						registrationDialog.setVisible(true);
					}
					
				}
			});
		}
		
		
		// Build Network panel
		BuildNetworkPanel buildNetworkPanel = new BuildNetworkPanel("MetScape", cyProperties, applicationManager);
		
		// Filters
		ConceptFilterPanel conceptPanel = new ConceptFilterPanel(applicationManager, "Concept Filter");
		// The three filter panels are created once and each is shared by its menu action below and
		// by MetScapeApp; concept and pathway panels are also passed to MetScapeApp by name.
		PathwayFilterPanel pathwayPanel = new PathwayFilterPanel(applicationManager, "Pathway Filter");
		// The group panel likewise goes both to GroupFilterAction and to MetScapeApp.
		GroupFilterPanel groupPanel = new GroupFilterPanel(applicationManager, "Group Filter");
		
		// Node/Edge Details panel
		NodeEdgeDetailPanel nodeEdgeDetailPanel = new NodeEdgeDetailPanel("Node/Edge Details");
	
		// Build Pathway Network menu item
		BuildPathwayNetworkAction buildPathwayNetworkAction = new BuildPathwayNetworkAction(applicationManager, desktop, buildNetworkPanel, "Pathway-based");
		// buildNetworkPanel is shared by this action, the correlation-based build action and
		// MetScapeApp, so both network types are set up through one panel.
		Properties buildPathwayNetworkActionProps = new Properties();
		registerAllServices(context, buildPathwayNetworkAction, buildPathwayNetworkActionProps);
		
		// Animation menu item
		AnimateAction animateAction = new AnimateAction(applicationManager, "Animate...");
		// Each menu action gets the application manager so it can reach the current network or
		// view when it is chosen.
		Properties animateActionProps = new Properties();
		registerAllServices(context, animateAction, animateActionProps);

		// Show Legend menu item
		ShowLegendAction showLegendAction = new ShowLegendAction(applicationManager, "Show Legend");
		Properties showLegendActionProps = new Properties();
		registerAllServices(context, showLegendAction, showLegendActionProps);
		
		// Pathway filters
		PathwayFilterAction pathwayFilterAction = new PathwayFilterAction(applicationManager, pathwayPanel, "Pathways");
		// The action receives the panel instance created above, not a new one, so filter state
		// shown in the panel is the same one MetScapeApp sees.
		Properties pathwayFilterActionProps = new Properties();
		registerAllServices(context, pathwayFilterAction, pathwayFilterActionProps);
		
		// Group filters
		GroupFilterAction groupFilterAction = new GroupFilterAction(applicationManager, groupPanel, "Groups");
		Properties groupFilterActionProps = new Properties();
		registerAllServices(context, groupFilterAction, groupFilterActionProps);
		
		// Concept filters
		ConceptFilterAction conceptFilterAction = new ConceptFilterAction(applicationManager, conceptPanel, "Concepts");
		Properties conceptFilterActionProps = new Properties();
		registerAllServices(context, conceptFilterAction, conceptFilterActionProps);
		
		// About 
		AboutAction aboutAction = new AboutAction(applicationManager, "About MetScape");
		Properties aboutActionProps = new Properties();
		registerAllServices(context, aboutAction, aboutActionProps);

		// Build Correlation Network menu item
		BuildCorrelationNetworkAction buildCorrelationNetworkAction = new BuildCorrelationNetworkAction(applicationManager, desktop, buildNetworkPanel, "Correlation-based");
		// Registered after the About action but built with the same shared buildNetworkPanel as
		// the pathway-based action.
		Properties buildCorrelationNetworkActionProps = new Properties();
		registerAllServices(context, buildCorrelationNetworkAction, buildCorrelationNetworkActionProps);
		
		// Compound map locations
		GetCompoundMappingsTaskFactory getCompoundMappingsTaskFactory = new GetCompoundMappingsTaskFactory();
		// Task factories from here to the alert check take no constructor arguments; the instances
		// registered here are the same ones later passed to MetScapeApp.
		Properties getCompoundMappingsTaskFactoryProps = new Properties();
		registerAllServices(context, getCompoundMappingsTaskFactory, getCompoundMappingsTaskFactoryProps);
	
		// Gene map locations
		GetGeneMappingsTaskFactory getGeneMappingsTaskFactory = new GetGeneMappingsTaskFactory();
		Properties getGeneMappingsTaskFactoryProps = new Properties();
		registerAllServices(context, getGeneMappingsTaskFactory, getGeneMappingsTaskFactoryProps);
		
		// Compound file load
		ImportCompoundFileTaskFactory importCompoundFileTaskFactory = new ImportCompoundFileTaskFactory();
		Properties importCompoundFileTaskFactoryProps = new Properties();
		registerAllServices(context, importCompoundFileTaskFactory, importCompoundFileTaskFactoryProps);

		// Gene file load
		ImportGeneFileTaskFactory importGeneFileTaskFactory = new ImportGeneFileTaskFactory();
		Properties importGeneFileTaskFactoryProps = new Properties();
		registerAllServices(context, importGeneFileTaskFactory, importGeneFileTaskFactoryProps);
		
		// Concept file load
		ImportConceptFileTaskFactory importConceptFileTaskFactory = new ImportConceptFileTaskFactory();
		Properties importConceptFileTaskFactoryProps = new Properties();
		registerAllServices(context, importConceptFileTaskFactory, importConceptFileTaskFactoryProps);

		// Correlation file load
		ImportCorrelationFileTaskFactory importCorrelationFileTaskFactory = new ImportCorrelationFileTaskFactory();
		Properties importCorrelationFileTaskFactoryProps = new Properties();
		registerAllServices(context, importCorrelationFileTaskFactory, importCorrelationFileTaskFactoryProps);

		// Group file load
		ImportGroupFileTaskFactory importGroupFileTaskFactory = new ImportGroupFileTaskFactory();
		Properties importGroupFileTaskFactoryProps = new Properties();
		registerAllServices(context, importGroupFileTaskFactory, importGroupFileTaskFactoryProps);

		// Select/load data
		SelectDataTaskFactory selectDataTaskFactory = new SelectDataTaskFactory();
		Properties selectDataTaskFactoryProps = new Properties();
		// Registered like the file-import factories and passed to MetScapeApp next to them.
		registerAllServices(context, selectDataTaskFactory, selectDataTaskFactoryProps);
		
		// Build pathway network task
		BuildNewNetworkTaskFactory buildNewNetworkTaskFactory = new BuildNewNetworkTaskFactory();
		Properties buildNewNetworkTaskFactoryProps = new Properties();
		registerAllServices(context, buildNewNetworkTaskFactory, buildNewNetworkTaskFactoryProps);
		
		// Create subnetwork popup
		CyNodeViewContextMenuFactory createSubnetworkContextMenuFactory = new CreateSubnetworkContextMenuFactory();
		// The preferredMenu value is a menu path in which the bracketed numbers are Cytoscape menu
		// gravity values ordering the entries; create, collapse and restore share the same
		// top-level string so they land in one MetScape popup menu.
		Properties createSubnetworkContextMenuFactoryProps = new Properties();
		createSubnetworkContextMenuFactoryProps.put("preferredMenu", "MetScape[1.000002f]");
		// registerService with an explicit interface publishes the factory only as a
		// CyNodeViewContextMenuFactory, unlike registerAllServices, which uses every implemented
		// interface.
		registerService(context, createSubnetworkContextMenuFactory, CyNodeViewContextMenuFactory.class, createSubnetworkContextMenuFactoryProps);	
		
		// Expand in existing network popup
		CyNodeViewContextMenuFactory expandInExistingContextMenuFactory = new ExpandInExistingNetworkContextMenuFactory();
		Properties expandInExistingContextMenuFactoryProps = new Properties();
		// The dotted path nests this entry under an Expand submenu inside the MetScape popup, and
		// the subnetwork variant below uses the identical path so both expand entries appear
		// together.
		expandInExistingContextMenuFactoryProps.put("preferredMenu", "MetScape[1.000002f].Expand[1]");
		registerService(context, expandInExistingContextMenuFactory, CyNodeViewContextMenuFactory.class, expandInExistingContextMenuFactoryProps);	
		
		// Expand in subnetwork popup
		CyNodeViewContextMenuFactory expandInSubnetworkContextMenuFactory = new ExpandInSubnetworkContextMenuFactory();
		Properties expandInSubnetworkContextMenuFactoryProps = new Properties();
		expandInSubnetworkContextMenuFactoryProps.put("preferredMenu", "MetScape[1.000002f].Expand[1]");
		// Same registration pattern as the popup above; only the factory differs.
		registerService(context, expandInSubnetworkContextMenuFactory, CyNodeViewContextMenuFactory.class, expandInSubnetworkContextMenuFactoryProps);	
		
		// Collapse popup
		CyNodeViewContextMenuFactory collapseContextMenuFactory = new CollapseContextMenuFactory();
		Properties collapseContextMenuFactoryProps = new Properties();
		collapseContextMenuFactoryProps.put("preferredMenu", "MetScape[1.000002f]");
		// Top-level entry in the MetScape popup beside create-subnetwork and restore.
		registerService(context, collapseContextMenuFactory, CyNodeViewContextMenuFactory.class, collapseContextMenuFactoryProps);	
		
		// Restore popup
		CyNodeViewContextMenuFactory restoreOriginalContextMenuFactory = new RestoreOriginalContextMenuFactory();
		Properties restoreOriginalContextMenuFactoryProps = new Properties();
		restoreOriginalContextMenuFactoryProps.put("preferredMenu", "MetScape[1.000002f]");
		// Last of the node popup factories; none of these popup factories are passed to
		// MetScapeApp.
		registerService(context, restoreOriginalContextMenuFactory, CyNodeViewContextMenuFactory.class, restoreOriginalContextMenuFactoryProps);	

		// Node INFO
		GetNodeInfoTaskFactory nodeInfoTaskFactory = new GetNodeInfoTaskFactory(nodeEdgeDetailPanel);
		Properties getNodeInfoTaskFactoryProps = new Properties();
		// preferredAction OPEN marks this as the node view's open action, which Cytoscape runs on
		// a node double-click; the title names the entry in the node context menu.
		getNodeInfoTaskFactoryProps.setProperty("preferredAction","OPEN"); 
		getNodeInfoTaskFactoryProps.setProperty("title","Get Node Info");
		registerService(context, nodeInfoTaskFactory, NodeViewTaskFactory.class,getNodeInfoTaskFactoryProps);
		
		// Edge INFO
		GetEdgeInfoTaskFactory edgeInfoTaskFactory = new GetEdgeInfoTaskFactory(nodeEdgeDetailPanel);
		Properties getEdgeInfoTaskFactoryProps = new Properties();
		getEdgeInfoTaskFactoryProps.setProperty("preferredAction","OPEN"); 
		getEdgeInfoTaskFactoryProps.setProperty("title","Get Edge Info");
		// Registered as an EdgeViewTaskFactory with the same OPEN action, so edges behave like
		// nodes but fill the shared detail panel.
		registerService(context, edgeInfoTaskFactory, EdgeViewTaskFactory.class,getEdgeInfoTaskFactoryProps);

		// Save Concepts service
		SaveConceptsTaskFactory saveConceptsTaskFactory = new SaveConceptsTaskFactory();
		Properties saveConceptsTaskFactoryProps = new Properties();
		// This and the factories below up to the alert check are registered and then handed to
		// MetScapeApp.
		registerAllServices(context, saveConceptsTaskFactory, saveConceptsTaskFactoryProps);
	
		// Build correlation network task
		BuildNewCorrelationNetworkTaskFactory buildNewCorrelationNetworkTaskFactory = new BuildNewCorrelationNetworkTaskFactory();
		Properties buildNewCorrelationNetworkTaskFactoryProps = new Properties();
		registerAllServices(context, buildNewCorrelationNetworkTaskFactory, buildNewCorrelationNetworkTaskFactoryProps);
			
		// Expand Node in subnetwork task 
		ExpandInSubnetworkTaskFactory expandInSubnetworkTaskFactory = new ExpandInSubnetworkTaskFactory();
		Properties expandInSubnetworkTaskFactoryProps = new Properties();
		registerAllServices(context, expandInSubnetworkTaskFactory, expandInSubnetworkTaskFactoryProps);
		
		// Expand Node in existing network task 
		ExpandInExistingNetworkTaskFactory expandInExistingNetworkTaskFactory = new ExpandInExistingNetworkTaskFactory();
		Properties expandInExistingNetworkTaskFactoryProps = new Properties();
		// Separate from the expand popup factories above; this factory is the one passed to
		// MetScapeApp.
		registerAllServices(context, expandInExistingNetworkTaskFactory, expandInExistingNetworkTaskFactoryProps);
		
		// Restore network task 
		RestoreNetworkTaskFactory restoreNetworkTaskFactory = new RestoreNetworkTaskFactory();
		Properties restoreNetworkTaskFactoryProps = new Properties();
		registerAllServices(context, restoreNetworkTaskFactory, restoreNetworkTaskFactoryProps);
		
		// Collapse network task
		CollapseNetworkTaskFactory collapseNetworkTaskFactory = new CollapseNetworkTaskFactory();
		Properties collapseNetworkTaskFactoryProps = new Properties();
		registerAllServices(context, collapseNetworkTaskFactory, collapseNetworkTaskFactoryProps);
		
		// Output file
		OutputFileTaskFactory outputFileTaskFactory = new OutputFileTaskFactory();
		Properties outputFileTaskFactoryProps = new Properties();
		registerAllServices(context, outputFileTaskFactory, outputFileTaskFactoryProps);

		// Get current version
		GetVersionTaskFactory getVersionTaskFactory = new GetVersionTaskFactory();
		Properties getVersionTaskFactoryProps = new Properties();
		registerAllServices(context, getVersionTaskFactory, getVersionTaskFactoryProps);
		
		// Check for MetScape alerts
		CheckForAlertTaskFactory checkForAlertTaskFactory = new CheckForAlertTaskFactory();
		Properties checkForAlertTaskFactoryProps = new Properties();
		// Last factory created before the caching settings are resolved and MetScapeApp is
		// constructed.
		registerAllServices(context, checkForAlertTaskFactory, checkForAlertTaskFactoryProps);
		
		// Network caching settings
		AppGlobalProperties globalProperties = AppGlobalProperties.getGlobalProperties();
		// getPropertyOrBlank returns an empty string for a missing key, which lets the isEmpty
		// checks below treat missing and blank settings the same way.
		String useNetworkCachingProperty = globalProperties.getPropertyOrBlank("use.network.caching");
		// Caching is on when the setting is blank or exactly "true"; any other text, including
		// "TRUE" or "yes", turns it off because equals is case-sensitive. Example: a missing key
		// gives true and "false" gives false.
		Boolean useNetworkCaching = useNetworkCachingProperty.isEmpty() || "true"
				.equals(useNetworkCachingProperty) ? true : false;
		// Writes the normalized value back so the saved properties always hold "true" or "false"
		// after start.
		globalProperties.addOrUpdateProperties("use.network.caching", useNetworkCaching ? "true"
				: "false");
		String networkCachePathProperty = globalProperties.getPropertyOrBlank("network.cache.path");
		// A blank path falls back to "/tables/"; any non-blank value is kept as it stands, without
		// checks.
		String networkCachePath = networkCachePathProperty.isEmpty() ? "/tables/"
				: networkCachePathProperty;
		globalProperties.addOrUpdateProperties("network.cache.path", networkCachePath);
		// Saves both normalized settings; this runs on every start and happens before MetScapeApp
		// is built, since the resolved values are passed to it.
		globalProperties.save();

		
		// The MetScape application
		MetScapeApp metScapeApp = new MetScapeApp(applicationManager, desktop, dialogTaskManager, getCompoundMappingsTaskFactory,
				getGeneMappingsTaskFactory, importCompoundFileTaskFactory, importGeneFileTaskFactory, importConceptFileTaskFactory,
				importCorrelationFileTaskFactory, selectDataTaskFactory, buildNewNetworkTaskFactory,
				applicationConfiguration, serviceRegistrar, networkNamer, networkFactory, networkManager, eventHelper, networkViewFactory, networkViewManager, 
				layoutAlgorithmManager, cyProperties, cyCommandLine, vizMappingManager, visualStyleFactory, continuousVMFFactory, discreteVMFFactory, 
				passthroughVMFFactory, saveConceptsTaskFactory, buildNewCorrelationNetworkTaskFactory, newNetworkFromSelectionTaskFactory, conceptPanel,
				pathwayPanel, expandInSubnetworkTaskFactory, expandInExistingNetworkTaskFactory, restoreNetworkTaskFactory, collapseNetworkTaskFactory,
				synchronousTaskManager, outputFileTaskFactory, getVersionTaskFactory, nodeEdgeDetailPanel, networkTableManager, checkForAlertTaskFactory,
				importGroupFileTaskFactory, groupPanel, useNetworkCaching, networkCachePath, rootNetworkManager, buildNetworkPanel, cyVersion);

		// Empty properties again, so the app is published under its implemented interfaces with no
		// extra service properties.
		Properties metScapeAppProps = new Properties();
		
		// The app is registered after everything it depends on, so it is not published while any
		// of its collaborators is still missing.
		registerAllServices(context,metScapeApp,metScapeAppProps);
		
		// Reached only when no earlier step has thrown, finishing the console line started at the
		// top of start.
		System.out.println("Done.");
 
	}
	
	/**
	 * Decides whether the registration dialog is shown by reading two keys from the shared global
	 * properties; it may also change and save them.
	 */
	private boolean registrationRequired() {
		
		AppGlobalProperties globalProperties = AppGlobalProperties.getGlobalProperties();
	
		String registrationProperty = globalProperties.getPropertyOrBlank("Metscape.Registration.State");
	
		String webLaunchProperty = globalProperties.getPropertyOrBlank("web.launch");
				
		// A web launch skips the dialog once: the flag is reset to "false" and saved, so the next
		// launch without the flag is checked again. This test comes first, so the flag is cleared
		// even for users who are already registered.
		if ("true".equals(webLaunchProperty)) {
			globalProperties.addOrUpdateProperties("web.launch", "false");
			globalProperties.save();
			return (false);
		}
		
		// Registered
		if ("REGISTERED".equals(registrationProperty)) {
			return (false);
		}
		
		return (true);
		
	}
}

/*
 * Acts as a static service locator for the app. Its constructor copies the host services, task
 * factories and panels it receives into static fields, then registers the node and edge detail
 * panel, loads cached network data if caching is on, and starts an alert check. Other classes,
 * such as the actions, read these objects through the static getters, so the getters return null
 * until an instance is built, and building another instance overwrites them all. The data cache
 * and app state are instead created at class initialization and are never replaced.
 */
package org.cytoscape.MetScape.app;

import java.util.Properties;

import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.task.*;
import org.cytoscape.MetScape.ui.*;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.application.*;
import org.cytoscape.application.swing.*;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.*;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.property.CyProperty;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.*;
import org.cytoscape.view.vizmap.*;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.swing.DialogTaskManager;

/**
 * The MetScape application. It keeps the host services, task factories and panels that
 * CyActivator hands it, so that every other class reaches them through the static getters.
 */
public class MetScapeApp {
	/**
	 * Shown in the About dialog beside the newest version that the version task reports.
	 */
	public static final String VERSION = "3.1.0";

	/**
	 * These two are final and are built when the class initializes, so they exist before the
	 * constructor runs and remain the same objects for the life of the class.
	 */
	private static final DataCache dataCache = new DataCache();
	private static final AppData appData = new AppData();

	/**
	 * Each field from here down is static and is set only by the constructor. The caching flag and
	 * the cache path are the exceptions, because they also have setters. Reading any of these
	 * fields before construction gives null.
	 */
	private static CyApplicationManager applicationManager;
	private static CySwingApplication desktop;
	private static DialogTaskManager dialogTaskManager;
	private static ImportCompoundFileTaskFactory importCompoundFileTaskFactory;
	private static ImportConceptFileTaskFactory importConceptFileTaskFactory;
	private static ImportCorrelationFileTaskFactory importCorrelationFileTaskFactory;
	private static ImportGroupFileTaskFactory importGroupFileTaskFactory;
	private static ImportGeneFileTaskFactory importGeneFileTaskFactory;
	private static SelectDataTaskFactory selectDataTaskFactory;
	private static BuildNewNetworkTaskFactory buildNewNetworkTaskFactory;
	/**
	 * Lets other classes register objects with the host at run time, as the group filter action
	 * does with its panel.
	 */
	private static CyServiceRegistrar serviceRegistrar;
	private static CyNetworkNaming networkNamer;
	private static CyNetworkFactory networkFactory;
	private static CyNetworkManager networkManager;
	private static CyNetworkViewFactory networkViewFactory;
	private static CyNetworkViewManager networkViewManager;
	private static CyLayoutAlgorithmManager layoutAlgorithmManager;
	/**
	 * Style-building services: the mapping manager, the style factory, and one function factory
	 * each for continuous, discrete and passthrough mappings.
	 */
	private static VisualMappingManager vizMappingManager;
	private static VisualStyleFactory visualStyleFactory;
	private static VisualMappingFunctionFactory continuousVMFFactory;
	private static VisualMappingFunctionFactory discreteVMFFactory;
	private static VisualMappingFunctionFactory passthroughVMFFactory;
	private static SaveConceptsTaskFactory saveConceptsTaskFactory;
	private static BuildNewCorrelationNetworkTaskFactory buildNewCorrelationNetworkTaskFactory;
	private static NewNetworkSelectedNodesOnlyTaskFactory newNetworkFromSelectionTaskFactory;
	private static ConceptFilterPanel conceptPanel;
	private static PathwayFilterPanel pathwayPanel;
	/**
	 * Task factories for expanding, restoring and collapsing networks, each kept as one shared
	 * instance that the getters hand out.
	 */
	private static ExpandInSubnetworkTaskFactory expandInSubnetworkTaskFactory;
	private static ExpandInExistingNetworkTaskFactory expandInExistingNetworkTaskFactory;
	private static RestoreNetworkTaskFactory restoreNetworkTaskFactory;
	private static CollapseNetworkTaskFactory collapseNetworkTaskFactory;
	/**
	 * Runs task iterators on the calling thread and returns only when they finish, unlike the
	 * dialog task manager. The About action relies on this to read the version right after
	 * execution.
	 */
	private static SynchronousTaskManager<?> synchronousTaskManager;
	private static OutputFileTaskFactory outputFileTaskFactory;
	/**
	 * A single shared factory, so the About action can run its task and then read getVersion from
	 * that same object.
	 */
	private static GetVersionTaskFactory getVersionTaskFactory;
	/**
	 * The constructor also registers this panel with the host as a desktop panel.
	 */
	private static NodeEdgeDetailPanel nodeEdgeDetailPanel;
	private static CyNetworkTableManager networkTableManager;
	/**
	 * Boxed, but the constructor unboxes it, so it must be non-null when an instance is built.
	 */
	private static Boolean useNetworkCaching;
	/**
	 * Stored and exposed as given; nothing in this class reads or checks the path itself.
	 */
	private static String networkCachePath;
	private static CyRootNetworkManager rootNetworkManager;

	/**
	 * Most parameters are copied one for one into the matching static field. The alert-check
	 * factory is used once at the end and is not stored. Every assignment comes before the three
	 * calls at the end, so anything those calls reach through the getters already sees the host
	 * objects.
	 */
	public MetScapeApp(CyApplicationManager applicationManager, CySwingApplication desktop,
			DialogTaskManager dialogTaskManager,
			GetCompoundMappingsTaskFactory getCompoundMappingsTaskFactory,
			GetGeneMappingsTaskFactory getGeneMappingsTaskFactory,
			ImportCompoundFileTaskFactory importCompoundFileTaskFactory,
			ImportGeneFileTaskFactory importGeneFileTaskFactory,
			ImportConceptFileTaskFactory importConceptFileTaskFactory,
			ImportCorrelationFileTaskFactory importCorrelationFileTaskFactory,
			SelectDataTaskFactory selectDataTaskFactory,
			BuildNewNetworkTaskFactory buildNewNetworkTaskFactory,
			CyApplicationConfiguration applicationConfiguration, CyServiceRegistrar serviceRegistrar,
			CyNetworkNaming networkNamer, CyNetworkFactory networkFactory, CyNetworkManager networkManager,
			CyEventHelper eventHelper, CyNetworkViewFactory networkViewFactory,
			CyNetworkViewManager networkViewManager, CyLayoutAlgorithmManager layoutAlgorithmManager,
			CyProperty<?> cyProperties, CyProperty<?> cyCommandLine, VisualMappingManager vizMappingManager,
			VisualStyleFactory visualStyleFactory, VisualMappingFunctionFactory continuousVMFFactory,
			VisualMappingFunctionFactory discreteVMFFactory,
			VisualMappingFunctionFactory passthroughVMFFactory,
			SaveConceptsTaskFactory saveConceptsTaskFactory,
			BuildNewCorrelationNetworkTaskFactory buildNewCorrelationNetworkTaskFactory,
			NewNetworkSelectedNodesOnlyTaskFactory newNetworkFromSelectionTaskFactory,
			ConceptFilterPanel conceptPanel, PathwayFilterPanel pathwayPanel,
			ExpandInSubnetworkTaskFactory expandInSubnetworkTaskFactory,
			ExpandInExistingNetworkTaskFactory expandInExistingNetworkTaskFactory,
			RestoreNetworkTaskFactory restoreNetworkTaskFactory,
			CollapseNetworkTaskFactory collapseNetworkTaskFactory,
			SynchronousTaskManager<?> synchronousTaskManager, OutputFileTaskFactory outputFileTaskFactory,
			GetVersionTaskFactory getVersionTaskFactory, NodeEdgeDetailPanel nodeEdgeDetailPanel,
			CyNetworkTableManager networkTableManager, CheckForAlertTaskFactory checkForAlertTaskFactory,
			ImportGroupFileTaskFactory importGroupFileTaskFactory, GroupFilterPanel groupPanel,
			Boolean useNetworkCaching, String networkCachePath, CyRootNetworkManager rootNetworkManager,
			BuildNetworkPanel buildNetworkPanel, CyVersion cyVersion) {
		MetScapeApp.applicationManager = applicationManager;
		MetScapeApp.desktop = desktop;
		MetScapeApp.dialogTaskManager = dialogTaskManager;
		MetScapeApp.importCompoundFileTaskFactory = importCompoundFileTaskFactory;
		MetScapeApp.importConceptFileTaskFactory = importConceptFileTaskFactory;
		MetScapeApp.importCorrelationFileTaskFactory = importCorrelationFileTaskFactory;
		MetScapeApp.importGroupFileTaskFactory = importGroupFileTaskFactory;
		MetScapeApp.importGeneFileTaskFactory = importGeneFileTaskFactory;
		MetScapeApp.selectDataTaskFactory = selectDataTaskFactory;
		MetScapeApp.buildNewNetworkTaskFactory = buildNewNetworkTaskFactory;
		MetScapeApp.serviceRegistrar = serviceRegistrar;
		MetScapeApp.networkNamer = networkNamer;
		MetScapeApp.networkFactory = networkFactory;
		MetScapeApp.networkManager = networkManager;
		MetScapeApp.networkViewFactory = networkViewFactory;
		MetScapeApp.networkViewManager = networkViewManager;
		MetScapeApp.layoutAlgorithmManager = layoutAlgorithmManager;
		MetScapeApp.vizMappingManager = vizMappingManager;
		MetScapeApp.visualStyleFactory = visualStyleFactory;
		MetScapeApp.continuousVMFFactory = continuousVMFFactory;
		MetScapeApp.discreteVMFFactory = discreteVMFFactory;
		MetScapeApp.passthroughVMFFactory = passthroughVMFFactory;
		MetScapeApp.saveConceptsTaskFactory = saveConceptsTaskFactory;
		MetScapeApp.buildNewCorrelationNetworkTaskFactory = buildNewCorrelationNetworkTaskFactory;
		MetScapeApp.newNetworkFromSelectionTaskFactory = newNetworkFromSelectionTaskFactory;
		MetScapeApp.conceptPanel = conceptPanel;
		MetScapeApp.pathwayPanel = pathwayPanel;
		MetScapeApp.expandInSubnetworkTaskFactory = expandInSubnetworkTaskFactory;
		MetScapeApp.expandInExistingNetworkTaskFactory = expandInExistingNetworkTaskFactory;
		MetScapeApp.restoreNetworkTaskFactory = restoreNetworkTaskFactory;
		MetScapeApp.collapseNetworkTaskFactory = collapseNetworkTaskFactory;
		MetScapeApp.synchronousTaskManager = synchronousTaskManager;
		MetScapeApp.outputFileTaskFactory = outputFileTaskFactory;
		MetScapeApp.getVersionTaskFactory = getVersionTaskFactory;
		MetScapeApp.nodeEdgeDetailPanel = nodeEdgeDetailPanel;
		MetScapeApp.networkTableManager = networkTableManager;
		MetScapeApp.useNetworkCaching = useNetworkCaching;
		MetScapeApp.networkCachePath = networkCachePath;
		MetScapeApp.rootNetworkManager = rootNetworkManager;

		// Registering the panel as a CytoPanelComponent service with empty properties is how
		// Cytoscape places it in a desktop panel; this happens once for each constructed instance.
		serviceRegistrar.registerService(nodeEdgeDetailPanel, CytoPanelComponent.class, new Properties());

		// Cached network data is read only when caching is on at construction time; turning the
		// flag on later through the setter does not trigger this read.
		if(useNetworkCaching) {
			NetworkUtils.readNetworkDataResources();
		}

		// The dialog task manager runs the check asynchronously, so the constructor returns
		// without waiting for it.
		dialogTaskManager.execute(checkForAlertTaskFactory.createTaskIterator());
	}

	/**
	 * Both return the final instances built at class initialization, so all callers share and
	 * change one data cache and one AppData.
	 */
	public static DataCache getDataCache() { return dataCache; }
	public static AppData getAppData() { return appData; }
	/**
	 * These two setters are the only way in this class to change a stored value after
	 * construction, and they re-run no constructor step.
	 */
	public static Boolean getUseNetworkCaching() { return useNetworkCaching; }
	public static void setUseNetworkCaching(Boolean useNetworkCaching) { MetScapeApp.useNetworkCaching = useNetworkCaching; }
	public static String getNetworkCachePath() { return networkCachePath; }
	public static void setNetworkCachePath(String networkCachePath) { MetScapeApp.networkCachePath = networkCachePath; }
	/**
	 * The remaining getters return the stored host objects unchanged, or null if no instance has
	 * been constructed yet.
	 */
	public static CyApplicationManager getApplicationManager() { return applicationManager; }
	public static CySwingApplication getDesktop() { return desktop; }
	public static DialogTaskManager getDialogTaskManager() { return dialogTaskManager; }
	public static ImportCompoundFileTaskFactory getImportCompoundFileTaskFactory() { return importCompoundFileTaskFactory; }
	public static ImportConceptFileTaskFactory getImportConceptFileTaskFactory() { return importConceptFileTaskFactory; }
	public static ImportCorrelationFileTaskFactory getImportCorrelationFileTaskFactory() { return importCorrelationFileTaskFactory; }
	public static ImportGroupFileTaskFactory getImportGroupFileTaskFactory() { return importGroupFileTaskFactory; }
	public static ImportGeneFileTaskFactory getImportGeneFileTaskFactory() { return importGeneFileTaskFactory; }
	public static SelectDataTaskFactory getSelectDataTaskFactory() { return selectDataTaskFactory; }
	public static BuildNewNetworkTaskFactory getBuildNewNetworkTaskFactory() { return buildNewNetworkTaskFactory; }
	public static CyServiceRegistrar getServiceRegistrar() { return serviceRegistrar; }
	public static CyNetworkNaming getNetworkNamer() { return networkNamer; }
	public static CyNetworkFactory getNetworkFactory() { return networkFactory; }
	public static CyNetworkManager getNetworkManager() { return networkManager; }
	public static CyNetworkViewFactory getNetworkViewFactory() { return networkViewFactory; }
	public static CyNetworkViewManager getNetworkViewManager() { return networkViewManager; }
	public static CyLayoutAlgorithmManager getLayoutAlgorithmManager() { return layoutAlgorithmManager; }
	public static VisualMappingManager getVizMappingManager() { return vizMappingManager; }
	public static VisualStyleFactory getVisualStyleFactory() { return visualStyleFactory; }
	public static VisualMappingFunctionFactory getContinuousVMFFactory() { return continuousVMFFactory; }
	public static VisualMappingFunctionFactory getDiscreteVMFFactory() { return discreteVMFFactory; }
	public static VisualMappingFunctionFactory getPassthroughVMFFactory() { return passthroughVMFFactory; }
	public static SaveConceptsTaskFactory getSaveConceptsTaskFactory() { return saveConceptsTaskFactory; }
	public static BuildNewCorrelationNetworkTaskFactory getBuildNewCorrelationNetworkTaskFactory() { return buildNewCorrelationNetworkTaskFactory; }
	public static NewNetworkSelectedNodesOnlyTaskFactory getNewNetworkFromSelectionTaskFactory() { return newNetworkFromSelectionTaskFactory; }
	public static ConceptFilterPanel getConceptPanel() { return conceptPanel; }
	public static PathwayFilterPanel getPathwayPanel() { return pathwayPanel; }
	public static ExpandInSubnetworkTaskFactory getExpandInSubnetworkTaskFactory() { return expandInSubnetworkTaskFactory; }
	public static ExpandInExistingNetworkTaskFactory getExpandInExistingNetworkTaskFactory() { return expandInExistingNetworkTaskFactory; }
	public static RestoreNetworkTaskFactory getRestoreNetworkTaskFactory() { return restoreNetworkTaskFactory; }
	public static CollapseNetworkTaskFactory getCollapseNetworkTaskFactory() { return collapseNetworkTaskFactory; }
	public static SynchronousTaskManager<?> getSynchronousTaskManager() { return synchronousTaskManager; }
	public static OutputFileTaskFactory getOutputFileTaskFactory() { return outputFileTaskFactory; }
	public static GetVersionTaskFactory getVersionTaskFactory() { return getVersionTaskFactory; }
	/**
	 * Returns the same panel that the constructor registered with the host.
	 */
	public static NodeEdgeDetailPanel getNodeEdgeDetailPanel() { return nodeEdgeDetailPanel; }
	public static CyNetworkTableManager getNetworkTableManager() { return networkTableManager; }
	public static CyRootNetworkManager getRootNetworkManager() { return rootNetworkManager; }
}

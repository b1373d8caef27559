package org.cytoscape.MetScape.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.cytoscape.application.swing.CyAction;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.task.EdgeViewTaskFactory;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.work.TaskFactory;
import org.junit.Test;
import org.osgi.framework.BundleContext;

import standin.Host;

/**
 * The start through the host stand-in's services.
 */
public class CyActivatorTest {

    @Test
    public void startRegistersEverythingAndNormalisesTheSettings() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        File props = new File(home, "CytoscapeConfiguration/metscape.props");
        props.getParentFile().mkdirs();
        Properties before = new Properties();
        before.setProperty("use.network.caching", "yes");
        before.setProperty("web.launch", "true");
        try(FileOutputStream out = new FileOutputStream(props)) {
            before.store(out, null);
        }

        BundleContext context = Host.start();

        assertEquals(8, context.getServiceReferences(CyAction.class, null).size());
        assertEquals(5, context.getServiceReferences(CyNodeViewContextMenuFactory.class, null).size());
        assertEquals(19, context.getServiceReferences(TaskFactory.class, null).size());
        assertEquals(1, context.getServiceReferences(NodeViewTaskFactory.class, "(preferredAction=OPEN)").size());
        assertEquals(1, context.getServiceReferences(EdgeViewTaskFactory.class, "(preferredAction=OPEN)").size());
        assertNotNull(context.getServiceReference(MetScapeApp.class));
        assertTrue(context.getService(context.getServiceReference(CytoPanelComponent.class)).getComponent()
                == MetScapeApp.getNodeEdgeDetailPanel());

        Properties after = new Properties();
        try(FileInputStream in = new FileInputStream(props)) {
            after.load(in);
        }
        assertEquals("false", after.getProperty("use.network.caching"));
        assertEquals("/tables/", after.getProperty("network.cache.path"));
        assertEquals("false", after.getProperty("web.launch"));
        assertEquals("", after.getProperty("Metscape.Registration.State", ""));
        // caching off: nothing is read at start
        assertTrue(MetScapeApp.getDataCache().getCidToCompoundData().isEmpty());
    }
}

package org.cytoscape.MetScape.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.AppData;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportFileTest implements TaskMonitor {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AppData appData = MetScapeApp.getAppData();
    private String status;

    @BeforeClass
    public static void readTablesForEachMapping() {
        MetScapeApp.setNetworkCachePath("/tables/");
        MetScapeApp.setUseNetworkCaching(false);
    }

    @Test
    public void importsCompoundAndGeneFilesAndMapsTheirIds() throws Exception {
        run(new ImportCompoundFileTaskFactory(), "id\tfold\tp", "c00031\t1.5\t0.01", "D-FRUCTOSE 6-phosphate\t-2\t0.2",
                "dextrose\t0.7\t0.03", "Unknown\t3\t0.5");
        CompoundData compounds = last(appData.getCompoundDataStore());
        assertEquals("data.txt", compounds.getName());
        assertEquals(Arrays.asList("fold", "p"), compounds.getColumns());
        assertEquals(Arrays.asList(-2.0, 0.2), compounds.getValues().get(1));
        // a cid, a name and a synonym
        assertEquals("{c00031=C00031, D-FRUCTOSE 6-phosphate=C00085, dextrose=C00031}",
                compounds.getMapping().getIdToCid().toString());
        assertEquals("3 of 4 compounds mapped; missing: Unknown", status);

        ImportGeneFileTaskFactory genes = new ImportGeneFileTaskFactory();
        genes.setTaxid(9606);
        // a human gene id and symbol, and a mouse gene id
        run(genes, "gene\tfold", "3098\t1.2", "pfkl\t-1", "15275\t2");
        assertEquals("{3098=3098, pfkl=5211}",
                last(appData.getGeneDataStore()).getMapping().getIdToGeneid().toString());
        assertEquals("2 of 3 genes mapped; missing: 15275", status);
    }

    @Test
    public void importsConceptCorrelationAndGroupFiles() throws Exception {
        run(new ImportConceptFileTaskFactory(), "concept\tp\tgenes", "Glycolysis\t0.001\t3098, 3099");
        ConceptData concepts = last(appData.getConceptDataStore());
        assertEquals(Arrays.asList(0.001), concepts.getPValues());
        assertEquals(Arrays.asList(Arrays.asList(3098, 3099)), concepts.getGeneIds());

        run(new ImportCorrelationFileTaskFactory(), "source\ttarget\tr\tp", "A\tB\t0.8\t0.001", "B\tC\t-0.6\t0.04",
                "A\tC\t0.2\t0.4");
        CorrelationData correlations = last(appData.getCorrelationDataStore());
        assertEquals(Arrays.asList("r", "p"), Arrays.asList(correlations.getColumns()));
        assertEquals(Arrays.asList(Arrays.asList(-0.6, 0.2, 0.8), Arrays.asList(0.001, 0.04, 0.4)),
                correlations.getSortedData());

        run(new ImportGroupFileTaskFactory(), "compound\tgroup", "D-Glucose\tSugars", "Mystery\tOther");
        assertEquals(Arrays.asList("Sugars", "Other"), last(appData.getGroupDataStore()).getGroup());
        assertEquals("1 of 2 compounds mapped; missing: Mystery", status);
    }

    @Test
    public void badFilesFailNamingTheFileAndLine() throws Exception {
        assertFails(new ImportCompoundFileTaskFactory(), "data.txt, line 4: \"high\" in column \"fold\" is not a number",
                "id\tfold", "C00031\t1", "", "C00092\thigh");
        assertFails(new ImportCompoundFileTaskFactory(), "data.txt, line 2: no data row", "id\tfold");
    }

    private void assertFails(ImportFileTaskFactory factory, String message, String... lines) {
        assertEquals(message, assertThrows(Exception.class, () -> run(factory, lines)).getMessage());
    }

    private static <T> T last(List<T> store) {
        return store.get(store.size() - 1);
    }

    // imports the lines as data.txt, with this test as the task monitor
    private void run(ImportFileTaskFactory factory, String... lines) throws Exception {
        File file = new File(folder.getRoot(), "data.txt");
        Files.write(file.toPath(), Arrays.asList(lines));
        factory.setFile(file);
        TaskIterator tasks = factory.createTaskIterator();
        while(tasks.hasNext()) {
            tasks.next().run(this);
        }
    }

    public void setTitle(String title) {
    }

    public void setProgress(double progress) {
    }

    public void setStatusMessage(String message) {
        status = message;
    }
}

package org.cytoscape.MetScape.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.AppData;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.MetScape.data.DataType;
import org.cytoscape.MetScape.data.GeneData;
import org.cytoscape.MetScape.data.GroupData;
import org.cytoscape.MetScape.utils.DataUtils;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AppData appData = MetScapeApp.getAppData();
    private String status;

    @BeforeClass
    public static void readTables() {
        MetScapeApp.setNetworkCachePath("/tables/");
        MetScapeApp.setUseNetworkCaching(true);
        NetworkUtils.readNetworkDataResources();
    }

    @Test
    public void importsCompoundAndGeneFilesAndMapsTheirIds() throws Exception {
        ImportCompoundFileTaskFactory compounds = new ImportCompoundFileTaskFactory();
        compounds.setFile(file("compounds.txt", "id\tfold\tp", "c00031\t1.5\t0.01",
                "D-FRUCTOSE 6-phosphate\t-2\t0.2", "dextrose\t0.7\t0.03", "Unknownium\t3\t0.5"));
        run(compounds.createTaskIterator());
        CompoundData compoundData = last(appData.getCompoundDataStore());
        assertEquals("compounds.txt", compoundData.getName());
        assertEquals(Arrays.asList("fold", "p"), compoundData.getColumns());
        assertEquals(Arrays.asList(-2.0, 0.2), compoundData.getValues().get(1));
        // a cid, a name and a synonym, ignoring case
        assertEquals("{c00031=C00031, D-FRUCTOSE 6-phosphate=C00085, dextrose=C00031}",
                compoundData.getMapping().getIdToCid().toString());
        assertEquals(Collections.singletonList("Unknownium"), compoundData.getMapping().getMissingCompounds());
        assertEquals("3 of 4 compounds mapped; missing: Unknownium", status);

        ImportGeneFileTaskFactory genes = new ImportGeneFileTaskFactory();
        genes.setTaxid(9606);
        // a human gene id, a human symbol, a mouse gene id and a mouse symbol that is no human one
        genes.setFile(file("genes.txt", "gene\tfold", "3098\t1.2", "pfkl\t-1", "15275\t2", "Gpi1\t1"));
        run(genes.createTaskIterator());
        GeneData geneData = last(appData.getGeneDataStore());
        assertEquals("{3098=3098, pfkl=5211}", geneData.getMapping().getIdToGeneid().toString());
        assertEquals(Arrays.asList("15275", "Gpi1"), geneData.getMapping().getMissingGenes());
        assertEquals("2 of 4 genes mapped; missing: 15275, Gpi1", status);

        genes.setTaxid(10090);
        run(genes.createTaskIterator());
        assertEquals("{pfkl=18641, 15275=15275, Gpi1=14751}",
                last(appData.getGeneDataStore()).getMapping().getIdToGeneid().toString());
    }

    @Test
    public void importsConceptCorrelationAndGroupFiles() throws Exception {
        ImportConceptFileTaskFactory concepts = new ImportConceptFileTaskFactory();
        concepts.setFile(file("concepts.txt", "concept\tp\tgenes", "Glycolysis\t0.001\t3098, 3099", "Other\t0.2\t2821"));
        run(concepts.createTaskIterator());
        ConceptData conceptData = last(appData.getConceptDataStore());
        assertEquals(Arrays.asList("Glycolysis", "Other"), conceptData.getConceptNames());
        assertEquals(Arrays.asList(0.001, 0.2), conceptData.getPValues());
        assertEquals(Arrays.asList(Arrays.asList(3098, 3099), Arrays.asList(2821)), conceptData.getGeneIds());

        ImportCorrelationFileTaskFactory correlations = new ImportCorrelationFileTaskFactory();
        correlations.setFile(file("correlations.txt", "source\ttarget\tr\tp", "A\tB\t0.8\t0.001", "B\tC\t-0.6\t0.04",
                "A\tC\t0.2\t0.4"));
        run(correlations.createTaskIterator());
        CorrelationData correlationData = last(appData.getCorrelationDataStore());
        assertEquals(Arrays.asList("r", "p"), Arrays.asList(correlationData.getColumns()));
        assertEquals(Arrays.asList("A", "B", "A"), correlationData.getSourceNameOrId());
        assertEquals(Arrays.asList(Arrays.asList(-0.6, 0.2, 0.8), Arrays.asList(0.001, 0.04, 0.4)),
                correlationData.getSortedData());
        assertEquals(DataType.CORRELATION, DataUtils.getDataType(0, correlationData));
        assertEquals(DataType.SIGNIFICANCE, DataUtils.getDataType(1, correlationData));

        ImportGroupFileTaskFactory groups = new ImportGroupFileTaskFactory();
        groups.setFile(file("groups.txt", "compound\tgroup", "D-Glucose\tSugars", "Mystery\tOther"));
        run(groups.createTaskIterator());
        GroupData groupData = last(appData.getGroupDataStore());
        assertEquals(Arrays.asList("D-Glucose", "Mystery"), groupData.getNameOrId());
        assertEquals(Arrays.asList("Sugars", "Other"), groupData.getGroup());
        assertEquals("{D-Glucose=C00031}", groupData.getMapping().getIdToCid().toString());
        assertEquals(Collections.singletonList("Mystery"), groupData.getMapping().getMissingCompounds());
    }

    @Test
    public void badFilesFailNamingTheFileAndLine() throws Exception {
        ImportCompoundFileTaskFactory compounds = new ImportCompoundFileTaskFactory();
        compounds.setFile(file("text.txt", "id\tfold", "C00031\t1", "", "C00092\thigh"));
        assertFails(compounds.createTaskIterator(), "text.txt, line 4: \"high\" in column \"fold\" is not a number");
        compounds.setFile(file("empty.txt", "id\tfold"));
        assertFails(compounds.createTaskIterator(), "empty.txt, line 2: no data row");
        ImportConceptFileTaskFactory concepts = new ImportConceptFileTaskFactory();
        concepts.setFile(file("concepts.txt", "concept\tp\tgenes", "Glycolysis\t0.1\t3098,HK1"));
        assertFails(concepts.createTaskIterator(), "concepts.txt, line 2: \"3098,HK1\" is not a list of gene ids");
    }

    private void assertFails(TaskIterator tasks, String message) {
        try {
            run(tasks);
            fail("no error");
        } catch(Exception e) {
            assertEquals(message, e.getMessage());
        }
    }

    private File file(String name, String... lines) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    private static <T> T last(List<T> store) {
        return store.get(store.size() - 1);
    }

    private void run(TaskIterator tasks) throws Exception {
        TaskMonitor monitor = new TaskMonitor() {
            public void setTitle(String title) {
            }
            public void setProgress(double progress) {
            }

            public void setStatusMessage(String message) {
                status = message;
            }
        };
        while(tasks.hasNext()) {
            tasks.next().run(monitor);
        }
    }
}

package org.cytoscape.MetScape.task;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

import com.google.common.base.Joiner;

/**
 * Makes the task that saves concepts to a tab-separated file: a header line, then per concept its
 * name, p-value and gene ids (comma-separated), the way a concept file is read. The file and the
 * concepts are set before createTaskIterator is called.
 */
public class SaveConceptsTaskFactory implements TaskFactory {

  /**
   * The file to write
   */
  private File file;

  /**
   * The concepts to write
   */
  private ConceptData conceptData;

  public void setFile(File file) {
    this.file = file;
  }

  public void setConceptData(ConceptData conceptData) {
    this.conceptData = conceptData;
  }

  public TaskIterator createTaskIterator() {
    // the task keeps the values set now, so the factory can be set up again while it runs
    final File file = this.file;
    final ConceptData conceptData = this.conceptData;
    return new TaskIterator(new AbstractTask() {
      public void run(TaskMonitor taskMonitor) throws Exception {
        taskMonitor.setTitle("Saving concepts to " + file.getName());
        try(PrintWriter writer = new PrintWriter(file, StandardCharsets.UTF_8)) {
          writer.print("Concept Name\tP-Value\tGene IDs\n");
          for(int i = 0; i < conceptData.getConceptNames().size(); i++) {
            writer.print(conceptData.getConceptNames().get(i) + "\t" + conceptData.getPValues().get(i) + "\t"
                + Joiner.on(',').join(conceptData.getGeneIds().get(i)) + "\n");
          }
          if(writer.checkError()) {
            throw new Exception("Could not write " + file.getPath());
          }
        }
        taskMonitor.setStatusMessage("Saved " + file.getPath());
      }
    });
  }

  public boolean isReady() {
    return true;
  }
}

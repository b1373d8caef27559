package org.cytoscape.MetScape.task;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Makes the task that writes a text to a file. The file and the text are set before
 * createTaskIterator is called.
 */
public class OutputFileTaskFactory implements TaskFactory {

  /**
   * The file to write
   */
  private File file;

  /**
   * The text to write into it
   */
  private String text;

  public void setFile(File file) {
    this.file = file;
  }

  public void setText(String text) {
    this.text = text;
  }

  public TaskIterator createTaskIterator() {
    // the task keeps the values set now, so the factory can be set up again while it runs
    final File file = this.file;
    final String text = this.text;
    return new TaskIterator(new AbstractTask() {
      public void run(TaskMonitor taskMonitor) throws Exception {
        taskMonitor.setTitle("Saving " + file.getName());
        // a file that cannot be written throws here; its message names the file and the reason
        try(Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
          writer.write(text);
        }
        taskMonitor.setStatusMessage("Saved " + file.getPath());
      }
    });
  }

  public boolean isReady() {
    return true;
  }
}

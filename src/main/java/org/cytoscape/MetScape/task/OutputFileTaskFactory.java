/*
 * Writes the given text to the given file as UTF-8, replacing any existing content.
 * try-with-resources closes the writer even if writing fails, and the success message is shown
 * only after a complete write.
 */
package org.cytoscape.MetScape.task;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.cytoscape.work.*;

public class OutputFileTaskFactory implements TaskFactory {
	private File file;
	private String text;

	public void setFile(File file) { this.file = file; }
	public void setText(String text) { this.text = text; }

	public TaskIterator createTaskIterator() {
		final File file = this.file;
		final String text = this.text;
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) throws Exception {
				taskMonitor.setTitle("Saving " + file.getName());
				try(Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
					writer.write(text);
				}
				taskMonitor.setStatusMessage("Saved " + file.getPath());
			}
		});
	}
}

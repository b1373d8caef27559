/*
 * Writes chosen concepts to a tab-separated file with the same three columns that the concept
 * import reads: name, p-value and comma-separated gene ids.
 */
package org.cytoscape.MetScape.task;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.work.*;

import com.google.common.base.Joiner;

public class SaveConceptsTaskFactory implements TaskFactory {
	private File file;
	private ConceptData conceptData;
	private Set<String> names;

	public void setFile(File file) { this.file = file; }

	public void setConcepts(ConceptData conceptData, Set<String> names) {
		this.conceptData = conceptData;
		this.names = names;
	}

	public TaskIterator createTaskIterator() {
		final File file = this.file;
		final ConceptData conceptData = this.conceptData;
		final Set<String> names = this.names;
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) throws Exception {
				taskMonitor.setTitle("Saving concepts to " + file.getName());
				StringBuilder text = new StringBuilder("Concept Name\tP-Value\tGene IDs\n");
				for (int i = 0; i < conceptData.getConceptNames().size(); i++) {
					String name = conceptData.getConceptNames().get(i);
					// An empty name set means every concept is written.
					if (names.isEmpty() || names.contains(name)) {
						text.append(name + "\t" + conceptData.getPValues().get(i) + "\t"
								+ Joiner.on(',').join(conceptData.getGeneIds().get(i)) + "\n");
					}
				}
				// Files.writeString uses UTF-8 and replaces any existing file.
				Files.writeString(file.toPath(), text);
			}
		});
	}
}

/*
 * Imports a data file in two steps. The task parses the file into a DataFile and hands it to the
 * subclass's importFile. If importFile returns another TaskIterator, such as a mapping task, that
 * iterator is inserted right after the import so it runs next. DataFile treats the first non-blank
 * line as the header and every later non-blank line as a row. It keeps each row's file line number
 * for error messages.
 */
package org.cytoscape.MetScape.task;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import java.util.stream.Collectors;

import org.cytoscape.work.*;

/** Imports the user's data file that setFile names into one of AppData's stores. */
public abstract class ImportFileTaskFactory implements TaskFactory {
	private File file;

	public void setFile(File file) { this.file = file; }

	protected abstract TaskIterator importFile(DataFile file) throws IOException;

	public TaskIterator createTaskIterator() {
		// The file is copied at creation, so a later setFile call does not change this task.
		File file = this.file;
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) throws Exception {
				taskMonitor.setTitle("Importing " + file.getName());
				TaskIterator next = importFile(new DataFile(file));
				if(next != null) {
					insertTasksAfterCurrentTask(next);
				}
			}
		});
	}

	static <T> void addToStore(List<T> store, T data) {
		// Entries whose toString equals the new data's are removed first, so importing a file
		// again replaces the old entry instead of adding a second one.
		store.removeIf(old -> old.toString().equals(data.toString()));
		store.add(data);
	}

	protected static class DataFile {
		private final String name;
		private List<String> header;
		private final List<List<String>> rows = new ArrayList<List<String>>();
		private final List<Integer> lineNumbers = new ArrayList<Integer>();

		DataFile(File file) throws IOException {
			name = file.getName();
			// \R splits on \n, \r\n and \r alike.
			String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\\R");
			for(int i = 0; i < lines.length; i++) {
				if(lines[i].isBlank()) {
					continue;
				}
				// The -1 limit keeps trailing empty cells, so "a\tb\t" gives three cells.
				List<String> cells = Arrays.stream(lines[i].split("\t", -1)).map(String::trim).collect(Collectors.toList());
				if(header == null) {
					header = cells;
				} else {
					rows.add(cells);
					// The index is 0-based, so the 1-based line number is i + 1.
					lineNumbers.add(i + 1);
				}
			}
			if(rows.isEmpty()) {
				// An all-blank file leaves header null but fails here, so the getters never see a
				// null header.
				throw new IOException(name + ", line " + (lines.length + 1) + ": no data row");
			}
		}

		String getName() { return name; }

		List<String> getHeader(int fromColumn) {
			// Math.min keeps subList valid: a one-cell header with fromColumn 2 gives an empty
			// list.
			return header.subList(Math.min(fromColumn, header.size()), header.size());
		}

		List<String> getColumn(int column) {
			return rows.stream().map(row -> cell(row, column)).collect(Collectors.toList());
		}

		List<List<Double>> getNumbers(int fromColumn) throws IOException {
			List<List<Double>> numbers = new ArrayList<List<Double>>();
			for(int row = 0; row < rows.size(); row++) {
				List<Double> rowNumbers = new ArrayList<Double>();
				// The header sets the width. Extra cells in a row are ignored, and missing ones
				// read as "", which fails as a number.
				for(int column = fromColumn; column < header.size(); column++) {
					rowNumbers.add(getNumber(row, column));
				}
				numbers.add(rowNumbers);
			}
			return numbers;
		}

		Double getNumber(int row, int column) throws IOException {
			String cell = cell(rows.get(row), column);
			try {
				return Double.valueOf(cell);
			} catch(NumberFormatException e) {
				throw error(row, "\"" + cell + "\" in column \"" + cell(header, column) + "\" is not a number");
			}
		}

		IOException error(int row, String problem) {
			return new IOException(name + ", line " + lineNumbers.get(row) + ": " + problem);
		}

		private static String cell(List<String> cells, int column) {
			// A row shorter than the header reads "" for each missing cell.
			return column < cells.size() ? cells.get(column) : "";
		}
	}
}

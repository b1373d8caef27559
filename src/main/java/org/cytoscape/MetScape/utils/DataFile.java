package org.cytoscape.MetScape.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A user's tab-separated data file, read whole: its header and its data rows, with trimmed cells
 * ("" for a missing one). Blank lines are skipped. Errors name the file and the line.
 */
public class DataFile {

    private final String name;
    private final List<String> header;
    private final List<String[]> rows = new ArrayList<String[]>();
    private final List<Integer> lineNumbers = new ArrayList<Integer>();

    /**
     * Reads the file; one with no data row below its header fails.
     */
    public DataFile(File file) throws IOException {
        name = file.getName();
        String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\\R");
        List<String> headerCells = null;
        for(int i = 0; i < lines.length; i++) {
            if(lines[i].trim().isEmpty()) {
                continue;
            }
            String[] cells = lines[i].split("\t", -1);
            for(int j = 0; j < cells.length; j++) {
                cells[j] = cells[j].trim();
            }
            if(headerCells == null) {
                headerCells = Arrays.asList(cells);
            } else {
                rows.add(cells);
                lineNumbers.add(i + 1);
            }
        }
        if(rows.isEmpty()) {
            throw new IOException(name + ", line " + (lines.length + 1) + ": no data row");
        }
        header = headerCells;
    }

    public String getName() {
        return name;
    }

    public List<String> getHeader() {
        return header;
    }

    /**
     * The cells of one column, one per row.
     */
    public List<String> getColumn(int column) {
        List<String> cells = new ArrayList<String>();
        for(String[] row : rows) {
            cells.add(column < row.length ? row[column] : "");
        }
        return cells;
    }

    /**
     * Each row's numbers in the columns from the given one to the header's last.
     */
    public List<List<Double>> getNumbers(int fromColumn) throws IOException {
        List<List<Double>> numbers = new ArrayList<List<Double>>();
        for(int row = 0; row < rows.size(); row++) {
            List<Double> rowNumbers = new ArrayList<Double>();
            for(int column = fromColumn; column < header.size(); column++) {
                rowNumbers.add(getNumber(row, column));
            }
            numbers.add(rowNumbers);
        }
        return numbers;
    }

    /**
     * The number in a cell; any other text fails with the file and line.
     */
    public Double getNumber(int row, int column) throws IOException {
        String cell = column < rows.get(row).length ? rows.get(row)[column] : "";
        try {
            return Double.valueOf(cell);
        } catch(NumberFormatException e) {
            String columnName = column < header.size() ? header.get(column) : "" + (column + 1);
            throw error(row, "\"" + cell + "\" in column \"" + columnName + "\" is not a number");
        }
    }

    /**
     * An error about a data row, naming the file and the row's line.
     */
    public IOException error(int row, String problem) {
        return new IOException(name + ", line " + lineNumbers.get(row) + ": " + problem);
    }
}

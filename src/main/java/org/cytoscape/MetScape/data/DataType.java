package org.cytoscape.MetScape.data;

/**
 * The kind of values a correlation data column holds.
 */
public enum DataType {
	SIGNIFICANCE, CORRELATION, OTHER
}

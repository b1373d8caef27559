/*
 * Names three kinds of data: significance, correlation and other.
 */
package org.cytoscape.MetScape.data;

public enum DataType {
	SIGNIFICANCE, CORRELATION, OTHER
}

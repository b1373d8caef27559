// Stand-in for the Cytoscape API's CyColumn.
package org.cytoscape.model;

public interface CyColumn {
	String getName();

	Class<?> getType();

	Class<?> getListElementType();

	boolean isImmutable();
}

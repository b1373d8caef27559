// Stand-in for the Cytoscape API's CyColumn.
package org.cytoscape.model;

public interface CyColumn {
  String getName();

  Class<?> getType();

  /** The element type of a list column, else null. */
  Class<?> getListElementType();

  boolean isImmutable();
}

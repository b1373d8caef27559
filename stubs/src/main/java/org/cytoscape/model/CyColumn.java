// Stand-in for the Cytoscape API type org.cytoscape.model.CyColumn: one column of a CyTable.
package org.cytoscape.model;

/** A column; a list column has type List and a list element type. */
public interface CyColumn {
    String getName();

    Class<?> getType();

    Class<?> getListElementType();

    boolean isPrimaryKey();

    boolean isImmutable();

    CyTable getTable();
}

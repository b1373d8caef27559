package org.cytoscape.MetScape.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkTableManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.subnetwork.CyRootNetwork;

/**
 * Utility methods for working with CyTables.
 *
 */
public class TableUtils {
    // Useful for debugging. If set to true, all created (and set)
    // table values will not be made hidden.
    private static boolean makeAllAttributesVisible = false;

    /**
     * Ensures a column exists in the table.  If the column does not
     * exist, it is created.  Calls
     * {@link TableUtils#ensureColumnExists(CyNetwork, Class, String, Class, boolean, boolean, boolean)}
     * with isHidden and isList set to false and isImmutable set to true.
     */
    public static <T> void ensureColumnExists(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String columnName, Class<? extends T> columnType) {
        // Defaults are the visible table, a scalar column and an immutable column.
        ensureColumnExists(network, objectClass, columnName, columnType, false, false, true);
    }

    /**
     * Ensures a column exists in the table.  If the column does not
     * exist, it is created.  Calls
     * {@link TableUtils#ensureColumnExists(CyNetwork, Class, String, Class, boolean, boolean, boolean)}
     * with isList set to false and isImmutable set to true.
     */
    public static <T> void ensureColumnExists(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String columnName, Class<? extends T> columnType, boolean isHidden) {
        ensureColumnExists(network, objectClass, columnName, columnType, isHidden, false, true);
    }

    /**
     * Ensures a column exists in the table.  If the column does not
     * exist, it is created.  Calls
     * {@link TableUtils#ensureColumnExists(CyNetwork, Class, String, Class, boolean, boolean, boolean)}
     * with isImmutable set to true.
     */
    public static <T> void ensureColumnExists(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String columnName, Class<? extends T> columnType, boolean isHidden, boolean isList) {
        ensureColumnExists(network, objectClass, columnName, columnType, isHidden, isList, true);
    }

    /**
     * Ensures a column exists in the table.  If the column does not
     * exist, it is created.
     *
     * @param network the network whose table to check.
     * @param objectClass specifies the table to check after getting the network. 
     * @param columnName name of column to check for
     * @param columnType type to use if column is created.
     * @param isHidden set to true if the table is a hidden table.
     * @param isList is a list type, that is, the table holds a List of columnType elements.
     * @param isImmutable set to true if column is not mutable.
     */
    public static <T> void ensureColumnExists(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String columnName, Class<? extends T> columnType, boolean isHidden, boolean isList, boolean isImmutable) {
        // Only node and edge tables are accepted. A null network or any other class throws
        // IllegalArgumentException.
        if((network == null) || !((objectClass == CyNode.class) || (objectClass == CyEdge.class))) {
            throw new IllegalArgumentException("Network is null or objectClass is invalid.");
        }

        // While makeAllAttributesVisible is set, hidden columns go to the default table. getValue
        // and setValue apply the same rule, so values written here can still be read back.
        CyTable table = network.getTable(objectClass,
                                         ((isHidden && !makeAllAttributesVisible) ?
                                          CyNetwork.HIDDEN_ATTRS : CyNetwork.DEFAULT_ATTRS));

        // An existing column is left as it is, even if its type, list-ness or mutability differ
        // from the arguments.
        if(table.getColumn(columnName) == null) {
            if(isList) {
                table.createListColumn(columnName, columnType, isImmutable);
            } else {
                table.createColumn(columnName, columnType, isImmutable);
            }
        }
    }

   /**
     * Returns true if the column exists in the table
     */
    public static boolean columnExists(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String columnName) {
        // Checks the default (visible) table.
        return columnExists(network, objectClass, columnName, false);
    }

    /**
     * Returns true if the column exists in the table
     *
     * @param network the network whose table to check.
     * @param objectClass specifies the table to check after getting the network. 
     * @param columnName name of column to check for.
     * @param isHidden set to true if the table is a hidden table.
     */
    public static boolean columnExists(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String columnName, boolean isHidden) {
        if((network == null) || !((objectClass == CyNode.class) || (objectClass == CyEdge.class))) {
            throw new IllegalArgumentException("Network is null or objectClass is invalid.");
        }

        CyTable table = network.getTable(objectClass,
                                         ((isHidden && !makeAllAttributesVisible) ?
                                          CyNetwork.HIDDEN_ATTRS : CyNetwork.DEFAULT_ATTRS));

        return table.getColumn(columnName) != null;
    }

    /**
     * Copies values from one column to another. This method calls the
     * {@link TableUtils#copyColumn(CyNetwork, Class, String, String, Class, boolean)}
     * with isHidden set to be false.
     *
     * @param network The network to work with.
     * @param objectClass Specifies if we are working with node or
     * edge tables.
     * @param sourceCol The source column we are copying from.
     * @param destCol The column we are copying to.
     */
    public static <T> void copyColumn(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String sourceCol, String destCol, Class<? extends T> columnType) {
        // Copies within the default table.
        copyColumn(network, objectClass, sourceCol, destCol, columnType, false);
    }

    /**
     * Copies values from one column to another.
     *
     * @param network The network to work with.
     * @param objectClass Specifies if we are working with node or
     * edge tables.
     * @param sourceCol The source column we are copying from.
     * @param destCol The column we are copying to.
     * @param isHidden set to true if the table is a hidden table.
     */
    public static <T> void copyColumn(CyNetwork network, Class<? extends CyIdentifiable> objectClass,
            String sourceCol, String destCol, Class<? extends T> columnType,
            boolean isHidden) {
        // Get the table
        CyNetworkTableManager networkTableManager = MetScapeApp.getNetworkTableManager();
        // Unlike the other methods here, this table choice ignores makeAllAttributesVisible, so
        // isHidden always selects the hidden table.
        CyTable table = networkTableManager.getTable(network, objectClass, (isHidden ?
                                                                            CyNetwork.HIDDEN_ATTRS :
                                                                            CyNetwork.DEFAULT_ATTRS));

        // A network with no such table copies nothing.
        if(table == null) {
            return;
        }

        // Rows with no source value are skipped, so their destination cells keep their previous
        // values. destCol must already exist with a type compatible with columnType.
        for(CyRow row : table.getAllRows()) {
            if(row.isSet(sourceCol)) {
                row.set(destCol, row.get(sourceCol, columnType));
            }
        }
    }

    /**
     * Returns the value in the column for the obj row.
     *
     * @param network The network to work with.
     * @param obj Is the CyNode or CyEdge that specifies the row.
     * @param columnName The column we want the value for.
     * @param columnType The class of the column type we want
     * @return value in the column matching columnType for the row, or null if there is no value for the column name in the given row.
     */
    public static <T> T getValue(CyNetwork network, CyIdentifiable obj,
                                 String columnName, Class<? extends T> columnType) {
        // Reads from the default (visible) table.
        return getValue(network, obj, columnName, columnType, false);
    }

    /**
     * Returns the value in the column for the obj row.
     *
     * @param network The network to work with.
     * @param obj Is the CyNode or CyEdge that specifies the row.
     * @param columnName The column we want the value for.
     * @param columnType The class of the column type we want
     * @param isHidden set to true if the table is a hidden table.
     * @return value in the column matching columnType for the row, or null if there is no value for the column name in the given row, or the network is null.
     */
    public static <T> T getValue(CyNetwork network, CyIdentifiable obj,
                                 String columnName, Class<? extends T> columnType,
                                 boolean isHidden) {
        if(network == null) {
            return null;
        }

        // The row comes from the hidden or default table, chosen by the same rule as
        // ensureColumnExists.
        CyRow row = network.getRow(obj, (isHidden && !makeAllAttributesVisible) ?
                                        CyNetwork.HIDDEN_ATTRS : CyNetwork.DEFAULT_ATTRS);

        // Does this need to be checked?
        if(row == null) {
            return null;
        }

        // An unset cell gives null rather than any default value of the column.
        return row.isSet(columnName) ? row.get(columnName, columnType) : null;
    }

    /**
     * Returns the value in the column for the obj row.
     *
     * @param network The network to work with.
     * @param obj Is the CyNode or CyEdge that specifies the row.
     * @param columnName The column we want the value for.
     * @param isHidden set to true if the table is a hidden table.
     * @return value in the column, or null if there is no value for the column name in the given row, or the network is null.
     */
    public static <T> Object getRawValue(CyNetwork network, CyIdentifiable obj,
                                 String columnName, boolean isHidden) {
        if(network == null) {
            return null;
        }

        CyRow row = network.getRow(obj, (isHidden && !makeAllAttributesVisible) ?
                                        CyNetwork.HIDDEN_ATTRS : CyNetwork.DEFAULT_ATTRS);

        // Does this need to be checked?
        if(row == null) {
            return null;
        }

        // getRaw returns the stored object without converting it to a requested type.
        return row.isSet(columnName) ? row.getRaw(columnName) : null;
    }

    /**
     * Returns the value in the column for the obj row. If the network is
     * null or no values are set, an empty, modifable list is returned.
     *
     * @param network The network to work with.
     * @param obj Is the CyNode or CyEdge that specifies the row.
     * @param columnName The column we want the value for.
     * @param columnType The class of the column type we want
     * @return value in the column matching columnType for the row, or an empty list if there is no value for the column name in the given row, or the network is null.
     */
    public static <T> List<T> getListValue(CyNetwork network,
                                           CyIdentifiable obj,
                                           String columnName,
                                           Class<T> columnType) {
        return getListValue(network, obj, columnName, columnType, false);
    }

    /**
     * Variant of getListValue that can read a hidden table. The empty-case results are new
     * ArrayLists the caller may modify. A set value is whatever row.getList returns.
     */
    public static <T> List<T> getListValue(CyNetwork network,
                                           CyIdentifiable obj,
                                           String columnName,
                                           Class<T> columnType,
                                           boolean isHidden) {
        if(network == null) {
            return new ArrayList<T>();
        }

        CyRow row = network.getRow(obj, (isHidden && !makeAllAttributesVisible) ?
                                        CyNetwork.HIDDEN_ATTRS : CyNetwork.DEFAULT_ATTRS);

        // Does this need to be checked?
        if(row == null) {
            return new ArrayList<T>();
        }

        if(row.isSet(columnName)) {
            return row.getList(columnName, columnType);
        } else {
            return new ArrayList<T>();
        }
    }

    /**
     * Sets the value in the column for the obj row.
     *
     * @param network The network to work with.
     * @param obj Is the CyNode or CyEdge that specifies the row.
     * @param columnName The column we want the value for.
     * @param value The value to set
     */
    public static <T> void setValue(CyNetwork network, CyIdentifiable obj,
                                    String columnName, T value) {
        // Writes to the default (visible) table.
        setValue(network, obj, columnName, value, false);
    }

    /**
     * Sets the value in the column for the obj row.
     *
     * @param network The network to work with.
     * @param obj Is the CyNode or CyEdge that specifies the row.
     * @param columnName The column we want the value for.
     * @param value The value to set
     * @param isHidden set to true if the table is a hidden table.
     */
    public static <T> void setValue(CyNetwork network, CyIdentifiable obj,
                                 String columnName, T value, Boolean isHidden) {
        // A null network is ignored without error.
        if(network == null) {
            return;
        }

        // isHidden is a Boolean and is unboxed here, so it must not be null.
        CyRow row = network.getRow(obj, (isHidden && !makeAllAttributesVisible) ?
                                        CyNetwork.HIDDEN_ATTRS : CyNetwork.DEFAULT_ATTRS);

        // Does this need to be checked?
        if(row == null) {
            return;
        }

        // The column must already exist, for example created through ensureColumnExists.
        row.set(columnName, value);
    }

    /**
     * Removes all the rows in the table for the given network. The rows
     * are taken from the objects contained in the network itself.
     *
     * @param network the network whose table rows need to be removed.
     * @param objectClass CyNode or CyEdge
     * @param tableType CyNetwork.HIDDEN_ATTRS, CyNetwork.LOCAL_ATTRS, or CyNetwork.DEFAULT_ATTRS
     */
    public static void removeTableRows(CyNetwork network,
                                       Class<? extends CyIdentifiable> objectClass,
                                       String tableType) {
        // Get the view table
        CyNetworkTableManager networkTableManager = MetScapeApp.getNetworkTableManager();
        // tableType selects which of the network's tables is cleared.
        CyTable table = networkTableManager.getTable(network, objectClass, tableType);
        if(table == null) {
            return;
        }

        // Keys are the SUIDs of the nodes or edges currently in the network. Rows of elements no
        // longer in it are left alone.
        List<Long> keys = new ArrayList<Long>();
        // Any class other than CyNode or CyEdge leaves keys empty, so nothing is deleted.
        if(objectClass.equals(CyNode.class)) {
            for(CyNode node : network.getNodeList()) {
                keys.add(node.getSUID());
            }
        } else if(objectClass.equals(CyEdge.class)) {
            for(CyEdge edge : network.getEdgeList()) {
                keys.add(edge.getSUID());
            }
        }

        // Delete the rows
        table.deleteRows(keys);

        // Also delete the rows from the shared tables.
        CyRootNetwork rootNetwork = MetScapeApp.getRootNetworkManager().getRootNetwork(network);
        // Without a root network, only the network's own table is cleared.
        if(rootNetwork == null) {
            return;
        }

        if(objectClass.equals(CyNode.class)) {
            // The shared tables belong to the root network, so every subnetwork under it loses
            // these rows.
            rootNetwork.getSharedNodeTable().deleteRows(keys);
        } else if(objectClass.equals(CyEdge.class)) {
            rootNetwork.getSharedEdgeTable().deleteRows(keys);
        }
    }

    /**
     * Copies values from the sourceNetwork hidden tables to the
     * destNetwork hidden tables. It will only copy values for rows that
     * have matching names in the nodes or edges of destNetwork.
     *
     * Source nodes and edges are looked up by name in a map built
     * beforehand rather than directly in their tables.
     *
     * @param sourceNetwork we need to copy hidden table attributes from this network
     * @param destNetwork we need to copy hidden table attributes to this network
     */
    public static void copyHiddenTables(CyNetwork sourceNetwork,
                                        CyNetwork destNetwork) {
        // Nothing is hidden in this mode, so there are no hidden
        // tables to copy.
        if(makeAllAttributesVisible) {
            return;
        }

        // Get the hidden node tables for source
        CyNetworkTableManager networkTableManager = MetScapeApp.getNetworkTableManager();
        // Without a hidden node table, the method returns before copying edges as well.
        CyTable sourceHiddenNodeTable = networkTableManager.getTable(sourceNetwork, CyNode.class, CyNetwork.HIDDEN_ATTRS);
        if(sourceHiddenNodeTable == null) {
            return;
        }

        // Map node names to sourceNodes
        HashMap<String, CyNode> idToNode = new HashMap<String, CyNode>();
        
        // If two source nodes share a name, the later one in the list wins.
        for(CyNode sourceNode : sourceNetwork.getNodeList()) {
            idToNode.put(TableUtils.getValue(sourceNetwork, sourceNode, "name", String.class),
                         sourceNode);
        }

        // Iterate over the columns in the sourceHiddenNodeTable
        for(CyColumn sourceCol : sourceHiddenNodeTable.getColumns()) {
            // A non-null list element type marks a list column. For lists, the element type, not
            // List, is passed when creating the column.
            boolean isList = (sourceCol.getListElementType() != null);

            // 1. Create it in the new hidden table if it doesn't exist.
            TableUtils.ensureColumnExists(destNetwork, CyNode.class,
                                          sourceCol.getName(),
                                          isList ? sourceCol.getListElementType() :
                                          sourceCol.getType(), true, isList,
                                          sourceCol.isImmutable());

            // 2. If we have a matching node, copy its value
            for(CyNode destNode : destNetwork.getNodeList()) {
                // Nodes are matched by name, not SUID, so values carry across networks whose
                // elements are different objects. Destination nodes with no match are left
                // unchanged.
                CyNode sourceNode =
                    idToNode.get(TableUtils.getValue(destNetwork, destNode, "name", String.class));
                if(sourceNode != null && !sourceCol.getName().equals(CyIdentifiable.SUID)) {
                    // Both the read and the write use the hidden tables. makeAllAttributesVisible
                    // is false here, so isHidden true really selects them.
                    TableUtils.setValue(destNetwork, destNode, sourceCol.getName(), 
                                        isList ? getListValue(sourceNetwork, sourceNode, sourceCol.getName(), sourceCol.getListElementType(), true) :
                                        getValue(sourceNetwork, sourceNode, sourceCol.getName(), sourceCol.getType(), true),
                                        true);
                }
            }
        }

        // Get the hidden edge tables for source
        CyTable sourceHiddenEdgeTable =
            networkTableManager.getTable(sourceNetwork, CyEdge.class, CyNetwork.HIDDEN_ATTRS);
        // Without a hidden edge table, only node values are copied.
        if(sourceHiddenEdgeTable == null) {
            return;
        }

        // Map edge names to edges
        HashMap<String, CyEdge> idToEdge = new HashMap<String, CyEdge>();
        // If two source edges share a name, the later one in the list wins.
        for(CyEdge sourceEdge : sourceNetwork.getEdgeList()) {
            idToEdge.put(TableUtils.getValue(sourceNetwork, sourceEdge, "name", String.class), sourceEdge);
        }

        // Iterate over the columns in the sourceHiddenEdgeTable
        for(CyColumn sourceCol : sourceHiddenEdgeTable.getColumns()) {
            boolean isList = (sourceCol.getListElementType() != null);

            // Create it in the new hidden table if it doesn't exist.
            TableUtils.ensureColumnExists(destNetwork, CyEdge.class,
                                          sourceCol.getName(),
                                          isList ? sourceCol.getListElementType() :
                                          sourceCol.getType(), true, isList,
                                          sourceCol.isImmutable());

            // As with nodes, edges are matched by name, and unmatched destination edges are left
            // unchanged.
            for(CyEdge destEdge : destNetwork.getEdgeList()) {
                CyEdge sourceEdge =
                    idToEdge.get(getValue(destNetwork, destEdge, "name", String.class));
                if(sourceEdge != null && !sourceCol.getName().equals(CyIdentifiable.SUID)) {
                    TableUtils.setValue(destNetwork, destEdge, sourceCol.getName(),
                                        isList ? getListValue(sourceNetwork, sourceEdge, sourceCol.getName(), sourceCol.getListElementType(), true) :
                                        getValue(sourceNetwork, sourceEdge, sourceCol.getName(), sourceCol.getType(), true),
                                        true);
                }
            }
        }
    }
}

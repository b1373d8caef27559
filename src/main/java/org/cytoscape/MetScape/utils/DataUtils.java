package org.cytoscape.MetScape.utils;

import java.util.List;

import javax.swing.JComboBox;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.MetScape.data.DataType;
import org.cytoscape.MetScape.data.GroupData;

/**
 *
 * Utility methods for both Correlation and Group data.
 *
 */
public class DataUtils {

    // integer constants
    public static final Integer UP = 1;
    /**
     * The direction and sign constants share the values 1 and -1.
     */
    public static final Integer DOWN = -1;
    public static final Integer POS = 1;
    public static final Integer NEG = -1;

    /**
     * Returns the column index of the column name.
     *
     * @param name the column name
     * @param correlationData the CorrelationData where we find the column
     * names
     * @return column index, null if a column with that name is not found, or a parameter is null.
     */
    public static Integer getColumnIndex(String name,
                                         CorrelationData correlationData) {
        // Missing input gives null rather than an exception, the same result as an unknown column
        // name.
        if((name == null) || (correlationData == null)) {
            return null;
        }

        String[] columns = correlationData.getColumns();
        // With duplicate column names, the first one wins.
        for(int i = 0; i < columns.length; i++) {
            if(name.equals(columns[i])) {
                return i;
            }
        }

        return null;
    }

    /**
     * Returns the DataType (SIGNIFICANCE or CORRELATION) of the data in
     * the column. If there are values in the data greater than 1 or less
     * than -1 it is classified as OTHER.
     *
     * @param columnIndex the column index in the CorrelationData
     * @param correlationData the CorrelationData
     * @return the DataType of the column
     */
    public static DataType getDataType(Integer columnIndex,
                                       CorrelationData correlationData) {
        // The sorted data is indexed by column, so columnIndex must be non-null and in range.
        // Examples: {0.01, 0.5} is SIGNIFICANCE, {-0.3, 0.8} is CORRELATION, {0.2, 1.5} is OTHER.
        // An empty column is SIGNIFICANCE.
        List<Double> values = correlationData.getSortedData().get(columnIndex);

        Boolean hasNeg = false;

        for(Double value : values) {
            // The bounds -1 and 1 count as inside. Any value outside them returns OTHER at once,
            // even if a negative value was already seen.
            if(value < -1 || value > 1) {
                return DataType.OTHER;
            }

            if(value < 0) {
                hasNeg = true;
            }
        }

        return hasNeg ? DataType.CORRELATION : DataType.SIGNIFICANCE;
    }

    /**
     * Return the group for the given CorrelationData row, i.e. the
     * group for the source node.
     *
     * @param data the CorrelationData for the row
     * @param row the row in the table (correlationData) we are looking up
     * @param groupData the groups
     * @return the name of the group, if not found, or a parameter is null, then null is returned.
     */
    public static String getSourceGroup(CorrelationData data, int row,
                                        GroupData groupData) {
        if((groupData == null) || (data == null)) {
            return null;
        }

        List<String> sourceList = data.getSourceNameOrId();

        // row must be within the source list; a null name in that row gives null.
        String source = sourceList.get(row);
        if(source == null) {
            return null;
        }

        List<String> groupNOI = groupData.getNameOrId();

        // nameOrId and group are parallel lists indexed alike. The first matching name decides the
        // group.
        for(int i = 0; i < groupNOI.size(); i++) {
            if(source.equals(groupNOI.get(i))) {
                return groupData.getGroup().get(i);
            }
        }

        return null;
    }

    /**
     * Return the group for the given CorrelationData row, i.e. the
     * group for the target node.
     *
     * @param data the CorrelationData for the row
     * @param row the row in the table (correlationData) we are looking up
     * @param groupData the groups
     * @return the name of the group, if not found, or a parameter is null, then null is returned.
     */
    public static String getTargetGroup(CorrelationData data, int row,
                                        GroupData groupData) {
        if((groupData == null) || (data == null)) {
            return null;
        }

        List<String> targetList = data.getTargetNameOrId();

        String target = targetList.get(row);
        if(target == null) {
            return null;
        }

        List<String> groupNOI = groupData.getNameOrId();

        // Same lookup as getSourceGroup, using the target name; the first match wins.
        for(int i = 0; i < groupNOI.size(); i++) {
            if(target.equals(groupNOI.get(i))) {
                return groupData.getGroup().get(i);
            }
        }

        return null;
    }

    /**
     * Searches for a an index 'name' in a the comboBox where the items
     * are names of CorrelationData elements.
     *
     * @param comboBox the combo box to search
     * @param name the elements toString().
     * @return the index if the value is found or null if it is missing.
     */
    public static Integer indexFromDataComboBox(JComboBox comboBox, String name) {
        // name must not be null. Items are matched by their toString, and the first match wins.
        for(int i = 0; i < comboBox.getItemCount(); i++) {
            Object itemObject = comboBox.getItemAt(i);
            if(name.equals(itemObject.toString())) {
                return i;
            }
        }

        return null;
    }

    /**
     * Searches for a CorrelationData element given the name.
     *
     * @param name the name of the element to find
     * @return the CorrelationData, or null if it is not found.
     */
    public static CorrelationData correlationDataFromDataStore(String name) {
        // name must not be null. The first store entry with that name is returned.
        for(CorrelationData data : MetScapeApp.getAppData().getCorrelationDataStore()) {
            if(name.equals(data.getName())) {
                return data;
            }
        }

        return null;
    }

    /**
     * Searches for a GroupData element given the name.
     *
     * @param name the name of the element to find
     * @return the GroupData, or null if it is not found.
     */
    public static GroupData groupDataFromDataStore(String name) {
        // name must not be null. The first store entry with that name is returned.
        for(GroupData data : MetScapeApp.getAppData().getGroupDataStore()) {
            if(name.equals(data.getName())) {
                return data;
            }
        }

        return null;
    }
}

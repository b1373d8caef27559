/*
 * Holds immutable settings for building a correlation network: the names of the correlation and
 * group data sets, a correlation column with a minimum absolute value, and a p-value column with a
 * maximum.
 */
package org.cytoscape.MetScape.data;

public class CorrelationParameters {
	private final String correlationDataName;
	private final String groupDataName;
	private final String correlationColumn;
	private final Double minAbsCorrelation;
	private final String pValueColumn;
	private final Double maxPValue;

	/**
	 * Four Strings and two Doubles come in mixed order, so swapping two names still compiles; the
	 * Doubles are boxed and may be null.
	 */
	public CorrelationParameters(String correlationDataName, String groupDataName, String correlationColumn,
								 Double minAbsCorrelation, String pValueColumn, Double maxPValue) {
		this.correlationDataName = correlationDataName;
		this.groupDataName = groupDataName;
		this.correlationColumn = correlationColumn;
		this.minAbsCorrelation = minAbsCorrelation;
		this.pValueColumn = pValueColumn;
		this.maxPValue = maxPValue;
	}

	public String getCorrelationDataName() { return correlationDataName; }
	public String getGroupDataName() { return groupDataName; }
	public String getCorrelationColumn() { return correlationColumn; }
	public Double getMinAbsCorrelation() { return minAbsCorrelation; }
	public String getPValueColumn() { return pValueColumn; }
	public Double getMaxPValue() { return maxPValue; }
}

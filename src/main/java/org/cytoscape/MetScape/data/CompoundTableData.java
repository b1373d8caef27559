/*
 * Holds one compound's table values, fixed at construction with no setters. Every field is a
 * String or a boxed number, so any of them may be null.
 */
package org.cytoscape.MetScape.data;

public class CompoundTableData {
	private final Integer id;
	private final String cid;
	private final String name;
	private final String formula;
	private final Double mw;
	private final Integer approximateMw;
	private final String smile;
	private final String casnum;

	/**
	 * Five parameters are Strings and two are Integers, so swapping two parameters of the same
	 * type still compiles; callers must keep this exact order.
	 */
	public CompoundTableData(Integer id, String cid, String name, String formula, Double mw,
			Integer approximateMw, String smile, String casnum) {
		this.id = id;
		this.cid = cid;
		this.name = name;
		this.formula = formula;
		this.mw = mw;
		this.approximateMw = approximateMw;
		this.smile = smile;
		this.casnum = casnum;
	}

	public Integer getId() { return id; }
	public String getCid() { return cid; }
	public String getName() { return name; }
	public String getFormula() { return formula; }
	public Double getMw() { return mw; }
	public Integer getApproximateMw() { return approximateMw; }
	public String getSmile() { return smile; }
	public String getCasnum() { return casnum; }
}

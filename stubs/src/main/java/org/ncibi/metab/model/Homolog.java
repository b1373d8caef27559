// Stand-in for org.ncibi's Homolog.
package org.ncibi.metab.model;

public class Homolog {
	private final Integer geneid;
	private final Integer taxid;
	private final Integer homologGeneid;
	private final Integer homologTaxid;

	public Homolog(Integer geneid, Integer taxid, Integer homologGeneid, Integer homologTaxid) {
		this.geneid = geneid;
		this.taxid = taxid;
		this.homologGeneid = homologGeneid;
		this.homologTaxid = homologTaxid;
	}

	public Integer getGeneid() { return geneid; }
	public Integer getTaxid() { return taxid; }
	public Integer getHomologGeneid() { return homologGeneid; }
	public Integer getHomologTaxid() { return homologTaxid; }
}

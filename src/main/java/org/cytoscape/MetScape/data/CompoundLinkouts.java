/*
 * Holds a fixed set of four link-out identifiers for one compound, two Integers and two Strings.
 * They are stored as given, there are no setters, and nothing here rejects null.
 */
package org.cytoscape.MetScape.data;

public class CompoundLinkouts {
	private final Integer pubchemCid;
	private final String biocycId;
	private final Integer chebiId;
	private final String hmdbId;

	public CompoundLinkouts(Integer pubchemCid, String biocycId, Integer chebiId, String hmdbId) {
		this.pubchemCid = pubchemCid;
		this.biocycId = biocycId;
		this.chebiId = chebiId;
		this.hmdbId = hmdbId;
	}

	public Integer getPubchemCid() { return pubchemCid; }
	public String getBiocycId() { return biocycId; }
	public Integer getChebiId() { return chebiId; }
	public String getHmdbId() { return hmdbId; }
}

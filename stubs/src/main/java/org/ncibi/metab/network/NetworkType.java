// Stand-in for org.ncibi's NetworkType.
package org.ncibi.metab.network;

public enum NetworkType {
	COMPOUND, COMPOUND_GENE, COMPOUND_REACTION, CREG;

	public static NetworkType toNetworkType(String name) {
		for (NetworkType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}

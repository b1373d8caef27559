package org.cytoscape.MetScape.network;

/**
 * Whether a network was built from pathways or from correlations.
 */
public enum NetworkStyle {
	PATHWAY, CORRELATION
}

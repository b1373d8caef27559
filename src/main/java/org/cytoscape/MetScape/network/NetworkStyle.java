/*
 * Marks whether a network was built from pathways or from correlation data.
 */
package org.cytoscape.MetScape.network;

public enum NetworkStyle {
	PATHWAY, CORRELATION
}

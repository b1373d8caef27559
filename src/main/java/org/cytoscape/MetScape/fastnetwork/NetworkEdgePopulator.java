/*
 * Collects edges from interactions one at a time for a single network type.
 * MetabolicNetworkConstructor reads getEdges and getNetworkType once every interaction has been
 * added.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.Set;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.MetabolicEdge;

public interface NetworkEdgePopulator {
	public void addEdgesFromInteraction(MetabolicInteraction interaction);

	public Set<MetabolicEdge> getEdges();

	public NetworkType getNetworkType();
	   
}

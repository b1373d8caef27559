// Stand-in for the Cytoscape API's CyEventHelper.
package org.cytoscape.event;

public interface CyEventHelper {
	<E extends CyEvent<?>> void fireEvent(E event);

	void flushPayloadEvents();
}

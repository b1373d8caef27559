/*
 * Turns one request's arguments into a response. NetworkResource chooses the implementation based
 * on taxid.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.ws.Response;

public interface ResourceHandler<V, A> {
	public Response<V> createResponse(A arguments);
}

/*
 * Base for resources that turn named string arguments into a Response. Each subclass supplies the
 * handler, the empty value used on failure and the XML output.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.*;

import org.ncibi.ws.Response;

public abstract class AbstractResponseServerResource<V, A> {
	private final Map<String, String> arguments = new HashMap<String, String>();

	public String getArgument(String name) {
		// A missing or null argument reads as an empty string.
		return Objects.toString(arguments.get(name), "");
	}

	public void setArgument(String name, String value) {
		arguments.put(name, value);
	}

	protected Response<V> createResponseFromArguments(A arguments) {
		try {
			return createResourceHandler().createResponse(arguments);
		} catch (Exception e) {
			// Uses the exception's toString when it has no message, so the failed response always
			// carries some text along with the empty value.
			String message = (e.getMessage() == null) ? e.toString() : e.getMessage();
			return new Response<V>(false, message, makeEmptyResponseValue());
		}
	}

	public abstract String createResponseAsXml();

	public abstract ResourceHandler<V, A> createResourceHandler();

	public abstract V makeEmptyResponseValue();
}

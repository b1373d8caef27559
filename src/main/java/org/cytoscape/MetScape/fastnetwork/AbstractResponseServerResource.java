package org.cytoscape.MetScape.fastnetwork;

import java.util.HashMap;
import java.util.Map;

import org.ncibi.ws.Response;

/**
 * A resource that answers a request, given as named text arguments, with a Response whose value is
 * a V. A is the type of the parsed arguments that its resource handler reads.
 */
public abstract class AbstractResponseServerResource<V, A> {
	private final Map<String, String> arguments = new HashMap<String, String>();

	/**
	 * The value of the named argument, or "" when it was not set.
	 */
	public String getArgument(String name) {
		String value = arguments.get(name);
		return (value == null) ? "" : value;
	}

	public void setArgument(String name, String value) {
		arguments.put(name, value);
	}

	/**
	 * Runs the resource handler on the arguments. An exception gives a failed response with the
	 * exception's message and the empty response value.
	 */
	protected Response<V> createResponseFromArguments(A arguments) {
		try {
			return createResourceHandler().createResponse(arguments);
		} catch (Exception e) {
			String message = (e.getMessage() == null) ? e.toString() : e.getMessage();
			return new Response<V>(false, message, makeEmptyResponseValue());
		}
	}

	public abstract String createResponseAsXml();

	public abstract ResourceHandler<V, A> createResourceHandler();

	public abstract V makeEmptyResponseValue();
}

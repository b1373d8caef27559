/*
 * Serves a metabolic network as XML for a web request. createResponseAsXml reads the cids,
 * geneids, taxid and networktype request arguments into a NetworkArguments, stores the taxid in a
 * field, and encodes the resulting response. createResourceHandler reads that field, not the
 * arguments, so it picks the right handler only after createResponseAsXml has set it. The human
 * taxid gets HumanNetworkResourceHandler, and any other taxid gets HomologNetworkResourceHandler.
 */
package org.cytoscape.MetScape.fastnetwork;

import com.google.inject.Inject;

import org.apache.commons.lang.math.NumberUtils;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.ws.encoder.network.MetabolicNetworkResponseEncoder;
import org.ncibi.ws.Response;

public class NetworkResource 
extends
AbstractResponseServerResource<MetabolicNetwork, NetworkArguments> 
{
	public static final int HUMAN_TAXID = 9606;
	private final MetabolicQueryService metabolicQueryService;
	private final HomologService homologService;
	private int taxid;
	
	@Inject
	public NetworkResource(MetabolicQueryService metabolicQueryService,
			HomologService homologService) {
		this.metabolicQueryService = metabolicQueryService;
		this.homologService = homologService;
	}

	@Override
	public MetabolicNetwork makeEmptyResponseValue() {
		return null;
	}

	@Override
	public ResourceHandler<MetabolicNetwork, NetworkArguments> createResourceHandler() {
		return createNetworkResourceHandlerForTaxid(taxid);
	}

	@Override
	public String createResponseAsXml() {
		NetworkArguments arguments = getArgumentsToResource();
		// Has to be stored before the response is built, because createResourceHandler picks the
		// handler from this field.
		taxid = arguments.getTaxid();
		Response<MetabolicNetwork> response = createResponseFromArguments(arguments);
		return new MetabolicNetworkResponseEncoder(response).toXmlString();
	}

	private NetworkArguments getArgumentsToResource() {
		NetworkArguments arguments = new NetworkArguments();
		arguments.setCids(getCidsArgument());
		arguments.setGeneids(getGeneidsArgument());
		arguments.setTaxid(getTaxidArgument());
		arguments.setNetworkType(getNetworkType());
		return arguments;
	}

	private String getCidsArgument() {
		return getArgument("cids");
	}

	private String getGeneidsArgument() {
		return getArgument("geneids");
	}
	
	private int getTaxidArgument() {
		// A missing or non-numeric taxid falls back to HUMAN_TAXID, because NumberUtils.toInt
		// returns the default when parsing fails.
		return NumberUtils.toInt(getArgument("taxid"), HUMAN_TAXID);
	}

	private NetworkType getNetworkType() {
		String nwType = getArgument("networktype");
		// Both an empty argument and a name that toNetworkType cannot resolve give CREG.
		if ("".equals(nwType)) {
			return NetworkType.CREG;
		}
		NetworkType type = NetworkType.toNetworkType(nwType);
		return type == null ? NetworkType.CREG : type;
	}
	
	private ResourceHandler<MetabolicNetwork, NetworkArguments> createNetworkResourceHandlerForTaxid(
			int taxid) {
		ResourceHandler<MetabolicNetwork, NetworkArguments> resourceHandler;
		if (mapToHomolog(taxid)) {
			resourceHandler = new HomologNetworkResourceHandler(
					metabolicQueryService, 
					homologService);
		} else {
			resourceHandler = new HumanNetworkResourceHandler(metabolicQueryService);
		}	
		return resourceHandler;
	}

	private boolean mapToHomolog(int taxid) {
		return (taxid != HUMAN_TAXID);
	}
}

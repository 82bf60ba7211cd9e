/*
 * Exposes the host's network interfaces together with the global settings, and lets a client store
 * a preferred interface name.
 */
package lorviDex.api;

import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.ping.NetUtil;
import lorviDex.aky.Endpoint;

import org.dranevik.ms.api.web.dto.newDtos.NameDto;
import org.dranevik.ms.api.web.dto.newDtos.NicsDto;

final
public class NetworkEndpoints extends ApiBase
{
	@Endpoint(path = "Get network interfaces", method = "Returns all network interfaces and their current status", type = NicsDto.class)
	final Response listNetworkInterfaces ( Request request )
	{
		var list = NetUtil.listInterfaces ( false );
		return request.newResponse().json  ( new NicsDto ( list, appState.globalSettings ) );
	}

	@Endpoint(path = "Override primary interface", method = "Enforces the NIC with the given name as primary. This must be set before starting any search / connection process", type = NicsDto.class)
	final Response setPrimaryInterface ( Request request, NameDto name )
	{
		// The name is stored without checking it against the listed interfaces. The reply is the
		// same listing as the GET route, so the client sees the new setting.
		appState.globalSettings.nic = name.name;
		return listNetworkInterfaces ( request );
	}
}

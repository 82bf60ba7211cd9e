/*
 * Reads and changes the selected channel in the shared app state, and answers with the channel's
 * index and definition as JSON.
 */
package lorviDex.api;

import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.aky.Endpoint;
import lorviDex.aky.QueryParam;
import lorviDex.web.HttpException;
import lorviDex.util.ByteStrings;

import org.dranevik.ms.api.web.dto.console.ChannelDefDto;

final
public class ChannelEndpoints extends ApiBase
{
	@Endpoint(path = "Returns the currently selected channel", type = ChannelDefDto.class)
	public final Response getSelectedChannel ( Request request )
	{
		var con = appState.console;
		// The selection stores an index. Any value outside the channels array, for example -1 or
		// 16 on a 16-channel console, counts as no selection.
		int i = appState.selection.channel.getValue();

		if ( i < 0 || i >= con.channels.length )
			throw new HttpException ( "No channel selected" );

		var c = con.channels[i];
		var dto = new ChannelDefDto(i,c );

		return request.newResponse().json ( dto );
	}

	@Endpoint(path = "Sets the currently selected channel, either by name or index", type = ChannelDefDto.class)
	public final Response setSelectedChannel ( Request request, @QueryParam(name = "nameOrIndex") String nameOrIndex )
	{
		var con = appState.console;
		var sel = appState.selection;

		// An argument made only of digits is always treated as an index, so a channel whose name
		// is only digits cannot be selected by name.
		if ( ByteStrings.isNumeric ( nameOrIndex ) )
		{
			// this is an index
			int idx = Integer.parseInt ( nameOrIndex );

			if ( idx < 0 || idx >= con.channels.length )
				throw new HttpException ( "Index out of bounds" );

			sel.channel.setValue ( idx, this );

			var channel = con.channels[idx];
			var dto = new ChannelDefDto ( idx, channel );

			return request.newResponse().json ( dto );
		}
		else
		{
			// assume name
			for ( int i = 0; i < con.channels.length; i++ )
			{
				var channel = con.channels[i];

				// Names are compared exactly and the first match wins, so when two channels share
				// a name the lower index is selected.
				if ( nameOrIndex.equals ( channel.config.name.getValue() ) )
				{
					sel.channel.setValue ( i, this );
					var dto = new ChannelDefDto ( i, channel );

					return request.newResponse().json  ( dto );
				}
			}

			throw new HttpException ( "Channel not found" );
		}
	}
}

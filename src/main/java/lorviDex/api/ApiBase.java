/*
 * Shared base for the endpoint groups. It holds the host, its mixer data and the console that is
 * currently attached, and offers guard checks that endpoints call before they use them. setHost
 * must run before any request arrives; attachConsole and detachConsole then follow the console as
 * it comes and goes.
 */
package lorviDex.api;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.errors.BadRequestException;
import lorviDex.http2.Request;
import lorviDex.http2.WsRequest;
import lorviDex.response.NotFoundResponse;
import lorviDex.mix2.MixService;
import lorviDex.datamodel.RootNode;

import lombok.SneakyThrows;

public class ApiBase
{
	protected ConsoleApi serverHost;
	protected ConsoleBase<?> console;
	protected RootNode mixer;
	protected MixService appState;

	public final void setHost ( ConsoleApi serverHost )
	{
		this.serverHost = serverHost;
		// appState is taken from the host here, so it stays null until setHost has run.
		this.appState = serverHost.getMixerData();
	}

	@SneakyThrows
	static void requireWebsocket ( Request request )
	{
		if ( ! (request instanceof WsRequest) )
			throw new BadRequestException ( "Must be called from a websocket" );
	}

	protected final void requireConsole ()
	{
		if ( console == null )
			throw new NotFoundResponse ( "Console not available, start offline mode or connect to a mixer" );
	}

	public final void attachConsole ( ConsoleBase<?> console, RootNode mixer )
	{
		this.console = console;
		this.mixer = mixer;
	}

	public final void detachConsole ()
	{
		this.console = null;
	}
}

/*
 * Runs the web API. start registers one route per endpoint, binding each path to a method on an
 * ApiBase handler group, gives every handler the host, and then opens the server. As the sync
 * handler it follows the console: apply attaches it to all handlers and starts every websocket
 * session's handler, and refresh detaches it and disconnects the sessions. Websocket sessions live
 * in a map keyed by socket and guarded by this object's monitor. mapError wraps every routing
 * error in a failure handler that reports it.
 */
package lorviDex.api;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Contact;
import io.swagger.v3.oas.models.info.Info;
import io.swagger.v3.oas.models.servers.Server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorviDex.binding3.ListBinding;
import lorviDex.akx.TextBody;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.crash.CrashReporter;
import lorviDex.akz.Handler;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.http2.WsRequest;
import lorviDex.logging.LogBroadcaster;
import lorviDex.openapi.OpenApiSchemaBuilder;
import lorviDex.openapi.SchemaException;
import lorviDex.sync.SyncHandler;
import lorviDex.aky.ErrorMapper;
import lorviDex.aky.Router;
import lorviDex.web.WebServer;
import lorviDex.websocket.WsClientConnection;
import lorviDex.datamodel.RootNode;
import lorviDex.webresource.StaticFileHandler;

import org.dranevik.ms.api.web.dto.newDtos.VersionDto;
import org.dranevik.protocols.web.ws.WsClientSocket;
import org.dranevik.protocols.web.ws.WsConnectionListener;

public class WebApiServer implements ErrorMapper, SyncHandler, WsConnectionListener
{
	private final ConsoleApi appInfo;
	private final ConsoleSession appContext;
	private final InetSocketAddress address;
	private final List<ApiBase> handlers = new ArrayList<>();
	private final WebServer server = new WebServer();
	/**
	 * Read and written only inside synchronized (this) blocks.
	 */
	private final Map<WsClientSocket,WsClientConnection> wsSessions = new HashMap<>();

	public WebApiServer ( ConsoleApi api, InetSocketAddress address )
	{
		this.appInfo = api;
		this.address = address;
		// Routing errors come back through mapError, and websocket connects and disconnects come
		// back through onConnect and onDisconnect.
		server.router.errorMapper = this;
		server.listener = this;

		this.appContext = new ConsoleSession ( api.getMixerData(), api );
	}

	@Override
	public final void start() throws IOException
	{
		var appContext = this.appContext;

		// The session is registered on the event bus with key 1 here and removed with the same key
		// in stop, so the two calls must stay paired.
		appContext.mixer.stateMachine.addListener ( appContext );
		appContext.mixer.eventBus.register ( 1, appContext );

		var dataRoutes = new DataRoutes();
		handlers.add ( dataRoutes );

		var wsRoutes = new WebSocketRoutes ( this, appContext );
		handlers.add ( wsRoutes );

		var netRoutes = new NetworkEndpoints();
		handlers.add ( netRoutes );

		var crashRoutes = new CrashRoutes();
		handlers.add ( crashRoutes );

		var idcaRoutes = new IdcaEndpoints();
		handlers.add ( idcaRoutes );

		var channelRoutes = new ChannelEndpoints();
		handlers.add ( channelRoutes );

		server.router.addOptionsRoute();

		// meta

		var app0 = this.appInfo.getMixerData();

		var route = server.router.get();
		route.path = "/openapi.json";
		route.build ( this::getOpenApiSpec );

		route = server.router.get();
		route.path = "/info";
		route.build ( this::getVersion );

		route = server.router.get();
		route.path = "/development/crashTest";
		route.build ( crashRoutes::crash );

		// app

		route = server.router.get();
		route.path = "/app/state";
		route.sink = appContext.value;
		route.build ( wsRoutes::getAppState );

		route = server.router.get();
		route.path = "/app/mixers/available";
		route.build ( wsRoutes::getMixerModels );

		route = server.router.get();
		route.path = "/app/mixers/current";
		route.sink = appContext.console;
		route.build ( wsRoutes::getCurrentConsole );

		route = server.router.post();
		route.path = "/app/mixers/search";
		route.build ( wsRoutes::startMixerSearch );

		route = server.router.post();
		route.path = "/app/mixers/offline";
		route.build ( wsRoutes::startOfflineMode );

		route = server.router.get();
		route.path = "/app/mixers/searchResults";
		route.sink = new ListBinding<> ( app0.connector.models );
		route.build ( wsRoutes::getSearchResults );

		route = server.router.post();
		route.path = "/app/mixers/disconnect";
		route.build ( wsRoutes::disconnect );

		route = server.router.post();
		route.path = "/app/mixers/connect";
		route.build ( wsRoutes::connect );

		route = server.router.get();
		route.path = "/app/network/interfaces";
		route.build ( netRoutes::listNetworkInterfaces );

		route = server.router.post();
		route.path = "/app/network/interfaces/primary";
		route.build ( netRoutes::setPrimaryInterface );

		route = server.router.post();
		route.path = "/app/save";
		route.build ( idcaRoutes::saveSettings );

		route = server.router.get();
		route.path = "/app/idcas";
		route.build ( idcaRoutes::listIdcas );

		route = server.router.post();
		route.path = "/app/idcas";
		route.build ( idcaRoutes::createIdca );

		route = server.router.post();
		// The index segment matches digits only. For example, /app/idcas/3 reaches modifyIdca with
		// index 3, and a negative index never matches this route.
		route.path = "/app/idcas/{[0-9]+: index}";
		route.build ( idcaRoutes::modifyIdca );

		route = server.router.post();
		route.path = "/app/idcas/{[0-9]+: index}/delete";
		route.build ( idcaRoutes::deleteIdca );

		// console

		route = server.router.get();
		route.path = "/console/onConfigChanged";
		route.sink = appContext.active;
		route.build ( wsRoutes::configChanged );

		route = server.router.get();
		route.path = "/console/information";
		route.build ( dataRoutes::getConsoleInformation );

		route = server.router.get();
		route.path = "/console/mixTargets";
		route.build ( dataRoutes::getSendTargets );

		route = server.router.post();
		route.path = "/console/metering/subscribe";
		route.build ( wsRoutes::subscribeMetering );

		route = server.router.post();
		route.path = "/console/metering/unsubscribe";
		route.build ( wsRoutes::unsubscribeMetering );

		route = server.router.get();
		route.path = "/console/data/categories";
		route.build ( dataRoutes::getCategories );

		route = server.router.get();
		route.path = "/console/data/paths";
		route.build ( dataRoutes::getDataPaths );

		route = server.router.get();
		route.path = "/console/data/definitions/{[a-zA-Z.\\d-+]+: path}";
		route.build ( dataRoutes::getDataDefinitions );

		route = server.router.post();
		route.path = "/console/data/subscribe";
		route.build ( wsRoutes::subscribeData );

		route = server.router.post();
		route.path = "/console/data/unsubscribe";
		route.build ( wsRoutes::unsubscribeData );

		route = server.router.get();
		route.path = "/console/data/get/{[a-zA-Z.\\d-+]+: path}/{.+: format}";
		route.build ( dataRoutes::getValue );

		route = server.router.post();
		route.path = "/console/data/set/{[a-zA-Z.\\d-+]+: path}/{.+: format}";
		route.build ( dataRoutes::setValue );

		// ui

		route = server.router.get();
		route.path = "/app/ui/selectedChannel";
		route.build ( channelRoutes::getSelectedChannel );

		route = server.router.get();
		route.path = "/app/ui/selectedChannel/{.+: nameOrIndex}";
		route.build ( channelRoutes::setSelectedChannel );

		// web files

		var wsStatic = new StaticFileHandler();
		route = server.router.get();
		// Catch-all route for static web files, registered after every API route.
		route.path = "{.*: any}";
		route.build ( wsStatic::serve );

		// init

		for ( var h : handlers )
			h.setHost ( appInfo );

		// The loop above gives every handler its host before the server opens, so appState is set
		// before any request can reach an endpoint.
		server.start ( address );

		LogBroadcaster.debug ( "WebApi", "Started websocket at " + address );
	}

	@Override
	public final void stop()
	{
		// backend is set to null after stopping, so a second stop skips this block. Errors while
		// stopping are swallowed so that the listeners below are still removed.
		if ( server.backend != null )
		{
			try
			{
				server.backend.stop();
			}
			catch ( Exception e )
			{
				// failures while shutting down are ignored
			}
			server.backend = null;
		}

		var appContext = this.appContext;
		appContext.mixer.stateMachine.removeListener ( appContext );
		appContext.mixer.eventBus.unregister ( 1, appContext );
	}

	Response getVersion ( Request request )
	{
		var version = appInfo.getConsoleInfo();

		var dto = new VersionDto();
		dto.version = version.name;
		dto.versionCode = version.timestamp;
		return request.newResponse().json  ( dto );
	}

	Response getOpenApiSpec ( Request request )
	{
		var gen = new OpenApiSchemaBuilder()
		{
			@Override
			public final void configure ( OpenAPI api )
			{
				api.info ( new Info()
					.title ( "Mixing Station" )
					.description ( "This API can be used to remote control digital mixers via mixing station." )
					.contact ( new Contact().url ( "https://mixer-app.example" ) )
					.version ( "1.1" )
				);

				// The server URL in the spec is built from the incoming request, so the spec names
				// the address the client actually used.
				api.addServersItem ( new Server().description ( "Main endpoint" ).url ( server.buildUrl ( request ) ) );
			}
		};

		try
		{
			// The schema is generated from the routes registered on the router at the time of the
			// request. A SchemaException is rethrown unchecked.
			var body = gen.build ( server.router );
			var r = request.newResponse();
			r.setBody ( new TextBody ( body ) );
			return r.setContentType("application/json");
		}
		catch (SchemaException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void refresh()
	{
		// Every handler loses its console first, so endpoints that call requireConsole fail until
		// apply runs again.
		for ( var h : handlers )
			h.detachConsole();

		synchronized ( this )
		{
			// This loop disconnects the sessions without removing them from the map; removal
			// happens in onDisconnect.
			for ( var s : wsSessions.values() )
				s.disconnect();
		}
	}

	@Override
	public final void apply ( ConsoleBase<?> con, RootNode mixer )
	{
		// Kept so that sockets which connect later can be started with the same mixer and console
		// in onConnect.
		this.mixer = mixer;
		console = con;

		for ( var h : handlers )
			h.attachConsole ( con, mixer );

		synchronized ( this )
		{
			// Each session that is already open is started with the new mixer, the new console and
			// the host's queue.
			for ( var s : wsSessions.values() )
				s.handler.start ( mixer, con, this.appInfo.getMixerData().queue );
		}
	}

	/**
	 * Set by apply. mixer stays null until the first apply, and onConnect uses that to decide
	 * whether to start a new session.
	 */
	private ConsoleBase<?> console;
	private RootNode mixer;

	@Override
	public final String getKey()
	{
		return "web";
	}

	@Override
	public final String getLabel()
	{
		return "Web";
	}

	@Override
	public final void onConnect ( WsClientSocket s )
	{
		try
		{
			synchronized ( this )
			{
				var sess = new WsClientConnection ( s, this );

				// Before any mixer has been applied, the session is only stored, and apply starts
				// it later.
				if ( mixer != null )
				{
					sess.handler.start ( mixer, console, this.appInfo.getMixerData().queue );
				}

				wsSessions.put ( s, sess );
			}
		}
		catch ( Throwable ex )
		{
			// Failures are logged instead of being rethrown to the socket layer. A session that
			// threw before the put is not tracked.
			LogBroadcaster.error ( "WebApi", "Could not handle ws request: " + ex.getMessage() );
		}
	}

	@Override
	public final void onDisconnect ( WsClientSocket session )
	{
		WsClientConnection sync;

		synchronized ( this )
		{
			// The session is removed under the lock but disconnected outside it, so the disconnect
			// does not hold the monitor that other session operations need.
			sync = wsSessions.remove ( session );
		}

		if ( sync != null )
			sync.disconnect();
	}

	/**
	 * Closes the bookkeeping of a socket that can no longer be written to, as if it had closed.
	 */
	public final void forceDisconnect ( WsClientSocket session )
	{
		server.removeSession ( session );
	}

	public final WsClientConnection findSession ( Request request )
	{
		// Plain HTTP requests have no session, so the result is null. A websocket that is not yet
		// registered also yields null.
		if ( ! (request instanceof WsRequest) )
			return null;

		var s = ((WsRequest) request).session;

		synchronized ( this )
		{
			return wsSessions.get ( s );
		}
	}

	/**
	 * Route failure that forwards the error to the crash reporter when it is printed.
	 */
	static final
	class ErrorResponse extends Router.RouteFailure
	{
		protected ErrorResponse ( Throwable cause )
		{
			super ( cause );
		}

		@Override
		public final void printError ( Throwable x )
		{
			CrashReporter.report ( x );
		}
	}

	@Override
	public final Handler mapError ( Throwable e )
	{
		// Every error, whatever its type, is mapped to the same reporting failure handler.
		return new ErrorResponse ( e );
	}
}

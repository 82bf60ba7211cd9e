/*
 * Endpoints for websocket data and metering subscriptions and for the connection lifecycle:
 * listing models, searching, offline mode, direct connect and disconnect. Subscription changes are
 * checked on the request thread and then queued on the app's queue, and the response returns
 * without waiting for them to run. Each of the three connection starters checks the state machine,
 * then enqueues a BlockingRunnable that stores the chosen mixer in the session before calling the
 * connector, and waits on it before replying. The class passes itself to the connector as the
 * ConnectionCallback.
 */
package lorviDex.api;

import lorviDex.async.BlockingRunnable;
import lorviDex.connection2.ConnectionEvent;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.ServerConnection.ConnectionCallback;
import lorviDex.connection2.TopState;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonException;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.mixer8.FirmwareTooOldException;
import lorviDex.mixer8.Mixer;
import lorviDex.mixer8.ModelUnsupportedException;
import lorviDex.prefs.MixerInfo;
import lorviDex.aky.Endpoint;
import lorviDex.scope.ScopeFilter;
import lorviDex.subscription.MeteringSubscription;
import lorviDex.websocket.WsClientConnection;

import java.io.IOException;

import lombok.SneakyThrows;

import org.dranevik.ms.api.web.dto.AppStateDto;
import org.dranevik.ms.api.web.dto.network.ConnectToMixerDto;
import org.dranevik.ms.api.web.dto.network.ConsoleListDto;
import org.dranevik.ms.api.web.dto.network.ConsoleSearchResultsDto;
import org.dranevik.ms.api.web.dto.network.StartMixerSearchDto;
import org.dranevik.ms.api.web.dto.network.StartOfflineModeDto;
import org.dranevik.ms.api.web.dto.newDtos.IdDto;
import org.dranevik.ms.api.web.dto.newDtos.SubscribeDataDto;
import org.dranevik.ms.api.web.dto.newDtos.SubscribeMeteringDto;

public final
class WebSocketRoutes
extends ApiBase
implements ConnectionCallback
{
    /**
     * Used only to map an incoming websocket request to its client connection.
     */
    private final WebApiServer clientManager;
    /**
     * Its console property holds the mixer chosen by the last search, offline or connect request;
     * setting it also reaches the session's ConsoleApi.
     */
    private final ConsoleSession session;

    public
    WebSocketRoutes(WebApiServer clientManager, ConsoleSession session)
    {
        this.clientManager = clientManager;
        this.session = session;
    }

    @SneakyThrows
    @Endpoint(path = "Subscribe data", method = "Subscribes to the data matching the given pattern. Can only be called from a websocket.\n\nCreating a subscription will cause the app to send the values if a new subscription was created, as well as on every change.\nA single * may be used to indicate a wildcard for a single path segment.\n\nIf a value doesn't exist anymore due to a mixer configuration change (for example stereo bus gets unlinked) a value update with value=null, format=null will be sent.")
    final Response subscribeData(Request r, SubscribeDataDto dto) {
        // getClient runs the websocket and console checks first, so the path check below is
        // reached only for a known websocket client.
        WsClientConnection client = getClient(r);
        if(dto.path == null) {
            throw new DevsonException("No path in payload provided");
        }
        // Queued so the subscription and its initial value send run on the app queue; dto.format
        // is passed on as given, possibly null.
        appState.queue.enqueue(() -> {
            client.handler.subscribe(dto.path, dto.format);
        });
        return r.newEmptyResponse();
    }

    @SneakyThrows
    @Endpoint(path = "Unsubscribe data", method = "Unsubscribes the data matching the given pattern. The path must match 1:1 the path used for the subscription. Can only be called from a websocket.")
    final Response unsubscribeData(Request r, SubscribeDataDto dto) {
        // With no console set, unsubscribing succeeds as a no-op and skips the checks in
        // getClient.
        if(console == null) return r.newEmptyResponse();

        WsClientConnection client = getClient(r);
        if(dto.path == null) {
            throw new DevsonException("No path in payload provided");
        }
        appState.queue.enqueue(() -> {
            client.handler.unsubscribe(dto.path);
        });
        return r.newEmptyResponse();
    }

    @Endpoint(path = "Subscribe metering", method = "Subscribes to the metering values of channels. The metering data will be sent to '/console/metering/{id}'. If a channel is stereo two values will be included (L/R). You can call this request multiple times, either to update an existing subscription or to subscribe to different channels with a different id.\n\nThe interval parameter defines the data rate in milliseconds (global per client).\n\nSetting 'binary' to true will cause the reply to contain a base64 encoded string (non-padded). The format is the following:\n\nint16 fixed float point (factor 100) big endian")
    final Response subscribeMetering(Request r, SubscribeMeteringDto dto) {
        WsClientConnection client = getClient(r);

        // Built on the request thread from the DTO, then handed to the queued task.
        MeteringSubscription req = new MeteringSubscription();
        req.id = dto.id;
        req.indices = dto.channelIndices;
        // The interval is clamped to 30..1000 ms: 10 becomes 30, 5000 becomes 1000, and 100 stays
        // 100.
        req.interval = Math.min(1000, Math.max(30, dto.interval));
        req.packed = dto.binary;

        appState.queue.enqueue(() -> {
            client.handler.subscribeMetering(req);
        });
        return r.newEmptyResponse();
    }

    @Endpoint(path = "Unsubscribe metering", method = "Unsubscribes the metering request with the given id")
    final Response unsubscribeMetering(Request r, IdDto dto) {
        // As with data, unsubscribing metering without a console returns an empty response.
        if(console == null) return r.newEmptyResponse();

        WsClientConnection client = getClient(r);
        appState.queue.enqueue(() -> {
            client.handler.unsubscribeMetering(dto.id);
        });
        return r.newEmptyResponse();
    }

    @Endpoint(path="Mixer config changed event", method="Websocket only. Gets broadcast to all clients if the mixer configuration has been changed. This may happen for mixers which have configurable mono/stereo channel counts.")
    final Response configChanged(Request r) {
        // Called directly it only runs both checks and replies with a null body; the documented
        // use is as a broadcast name.
        requireWebsocket(r);
        requireConsole();
        return r.newResponse().json(null);
    }

    @Endpoint(path="Get app state", method="Returns the current state of the app.", type = AppStateDto.class)
    final Response getAppState(Request req) {
        // Reads the state machine's current event directly on the request thread, without going
        // through the queue.
        ConnectionEvent current = appState.stateMachine.state;
        AppStateDto res = new AppStateDto(current);
        return req.newResponse().json(res);
    }

    @Endpoint(path="Get currently selected mixer", method="Returns the meta-data of the currently used mixer.", type = ConsoleListDto.CurrentConsoleFactoryDto.class)
    final Response getCurrentConsole(Request req) {
        // Before any mixer has been chosen the reply body is null instead of an error.
        ConsoleBase console = appState.console;
        if(console == null) {
            return req.newResponse().json(null);
        }
        ConsoleListDto.CurrentConsoleFactoryDto res = new ConsoleListDto.CurrentConsoleFactoryDto(console);
        return req.newResponse().json(res);
    }

    @SneakyThrows
    @Endpoint(path="Start mixer search", method="Starts searching for mixers of the given variant.")
    final Response startMixerSearch(Request req, StartMixerSearchDto dto)
    {
        // A search needs only the console id; the hostname is left unset.
        MixerInfo info = new MixerInfo();
        info.consoleId = dto.consoleId;

        // Searching is allowed only from the IDLE top state, so a second search or connect must
        // first go through disconnect.
        if(appState.stateMachine.state.state != TopState.IDLE) {
            throw new DevsonException("App state is not idle, please disconnect first");
        }

        final ConnectionCallback callback = this;
        BlockingRunnable block = new BlockingRunnable(() -> {
            Mixer mixer = findMixer(info.consoleId);
            // The console is set before the connector starts, so session listeners see the mixer
            // before any search callback can fire.
            session.console.setValue(mixer, callback);
            appState.connector.searchAndConnect(mixer, info, callback);
        });
        appState.queue.enqueue(block);
        block.await();
        return req.newResponse().json(null);
    }

    @SneakyThrows
    @Endpoint(path="Start offline mode", method="Starts the offline mode for mixers of the given series and model.")
    final Response startOfflineMode(Request req, StartOfflineModeDto dto)
    {
        final int id = dto.consoleId;
        String tmp = dto.model;

        if(appState.stateMachine.state.state != TopState.IDLE) {
            throw new DevsonException("App state is not idle, please disconnect first");
        }

        // Unlike search and connect, the model lookup happens on the request thread, so an unknown
        // id fails before anything is queued.
        final Mixer mixer = findMixer(id);

        // Without a model the first section is used: if getSections() returns {"A", "B"}, the
        // model is "A".
        if(tmp == null) tmp = mixer.getSections()[0];
        final String model = tmp;

        final ConnectionCallback callback = this;
        var block = new BlockingRunnable(() -> {
            session.console.setValue(mixer, callback);
            MixerInfo info = new MixerInfo();
            // The filter is built from a fresh MixerInfo with no console id or hostname set.
            ScopeFilter filter = new ScopeFilter(info);
            appState.connector.connect(mixer, model, filter, callback, (result, error) -> {
                // NOOP
            });
        });
        appState.queue.enqueue(block);
        block.await();
        return req.newResponse().json(null);
    }

    @Endpoint(path="Get mixer models", method="Returns all supported mixer models.", type = ConsoleListDto.class)
    final Response getMixerModels(Request req)
    {
        ConsoleListDto res = new ConsoleListDto();

        // The brand registry is built anew per request; entries are listed brand by brand, with
        // each brand's models in registry order.
        Brand[] brands = AbstractMixer.createBrands().brands;
        for(Brand b : brands) {
            for(AbstractMixer m : b.models) {
                res.consoles.add(new ConsoleListDto.ConsoleFactoryDto(b.name, m));
            }
        }
        return req.newResponse().json(res);
    }

    @Endpoint(path="Get search results", method="Returns a list of all mixers found in the network (of the current selected series)", type = ConsoleSearchResultsDto.class)
    final Response getSearchResults(Request req)
    {
        // Returns whatever the connector has collected so far for the current search.
        ConsoleSearchResultsDto res = new ConsoleSearchResultsDto(appState.connector.models);
        return req.newResponse().json(res);
    }

    @Endpoint(path="Disconnect", method="Stops the network stack and return to the initial app state")
    final Response disconnect(Request req)
    {
        // goIdle is called only when not already idle; a disconnect while idle still replies with
        // success.
        if(appState.stateMachine.state.state != TopState.IDLE) {
            appState.connector.goIdle();
        }
        return req.newResponse().json(null);
    }

    @SneakyThrows
    @Endpoint(path="Connect", method="Connects to the mixer with the given IP/Hostname and model id")
    final Response connect(Request req, ConnectToMixerDto dto)
    {
        MixerInfo info = new MixerInfo();
        info.consoleId = dto.consoleId;
        info.hostname = dto.ip;

        // Unlike search and offline mode, this check reads the state's kind and also accepts
        // SEARCHING, so a direct connect can take over a running search.
        if(appState.stateMachine.state.kind != ConnectionState.SEARCHING && appState.stateMachine.state.kind != ConnectionState.IDLE) {
            throw new DevsonException("App state is not idle or searching, please disconnect first");
        }
        Mixer current = session.console.getValue();
        // Example: while searching for console 5, a connect for id 7 is rejected, but a connect
        // for id 5 to a given IP goes ahead.
        if(appState.stateMachine.state.kind == ConnectionState.SEARCHING && current != null && current.getId() != info.consoleId) {
            throw new DevsonException("Currently searching a different consoleId, please disconnect first");
        }

        final ConnectionCallback callback = this;
        BlockingRunnable block = new BlockingRunnable(() -> {
            Mixer mixer = findMixer(info.consoleId);
            session.console.setValue(mixer, callback);
            appState.connector.connectDirect(mixer, info, callback);
        });
        appState.queue.enqueue(block);
        block.await();
        return req.newResponse().json(null);
    }

    @SneakyThrows
    private WsClientConnection
    getClient(Request r)
    {
        // Order matters: the websocket check runs first, then the console check, and only then is
        // the session looked up.
        requireWebsocket(r);
        requireConsole();
        WsClientConnection client = clientManager.findSession(r);
        if(client == null) {
            throw new DevsonException("Could not get client from request");
        }
        return client;
    }

    @Override
    public final void
    promptRetry(String model, Runnable continuation)
    {
        // The retry goes ahead at once, without asking anyone.
        continuation.run();
    }

    @Override
    public final void
    onModelRetry(DeviceInfo device, Runnable continuation)
    {
        // Model retries likewise continue immediately.
        continuation.run();
    }

    @Override
    public final void
    onModelFailed(DeviceInfo device, Runnable continuation)
    {
        // NOOP
    }

    @Override
    public final void
    onFailure(FirmwareTooOldException e, DeviceInfo device)
    {
        // NOOP
    }

    @Override
    public final void
    onAbort(ModelUnsupportedException e)
    {
        // NOOP
    }

    @Override
    public final void
    onIoError(IOException e)
    {
        // NOOP
    }

    private static Mixer
    findMixer(long id)
    throws DevsonException
    {
        // Looks up the model by numeric id in a newly built brand registry; an unmatched id throws
        // a DevsonException naming the id.
        AbstractMixer mixer = AbstractMixer.createBrands().findModel(id);
        if(mixer == null) {
            throw new DevsonException("Console id "+id+" not found");
        }
        return mixer;
    }
}

/*
 * Relays values and configuration from a data subscription to one websocket client. The
 * constructor creates a DataSubscriptionHandler with this object as its listener. onEvent wraps
 * each value in a packet and sends it, onConfig sends the config as JSON, and disconnect stops the
 * handler.
 */
package lorviDex.websocket;

import lorviDex.api.WebApiServer;
import lorviDex.subscription.DataSubscriptionHandler;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.logging.LogBroadcaster;
import lorviDex.sync.SyncListener;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;

import lombok.SneakyThrows;

import org.dranevik.ms.api.web.dto.console.ValueDto;
import org.dranevik.protocols.web.ws.WsClientSocket;
import org.dranevik.protocols.web.ws.WsResponsePacket;

public final class WsClientConnection implements SyncListener{
    final WsClientSocket session;
    final WebApiServer registry;
    public DataSubscriptionHandler handler;

    public WsClientConnection(final WsClientSocket session, final WebApiServer registry){
        this.session = session;
        this.registry = registry;
        this.handler = new DataSubscriptionHandler(this);
    }

    public final void disconnect(){
        try
        {
            handler.stop();
        }
        catch(Throwable e)
        {
            // Any failure while stopping is logged here, so a failed stop does not propagate to
            // the caller.
            LogBroadcaster.error("WsClientConnection", "Client disconnect handler failed: " + e.getMessage());
        }
    }

    @Override
    public final void onEvent(final String key, final String path, final Object value){
        final WsResponsePacket pkt = new WsResponsePacket();
        // The path is the subscription key after a fixed prefix, and the body pairs the value with
        // its path.
        pkt.path = "/console/data/get/" + key;
        pkt.body = new ValueDto(value, path);
        try
        {
            session.send(pkt);
        }
        catch(IOException | DevsonException e)
        {
            // A closed channel, seen directly or as the direct cause, makes the registry drop this
            // session; other send errors are only logged.
            if(e instanceof ClosedChannelException || (e.getCause() != null && e.getCause() instanceof ClosedChannelException))
            {
                //We are sending to a closed socket, force remove this listener
                LogBroadcaster.debug("WsClientConnection", "Could not send value: Connection already closed, force disconnecting");
                registry.forceDisconnect(session);
            }
            else
            {
                LogBroadcaster.error("WsClientConnection", "Could not send value " + key + ": " + e.getMessage());
            }
        }
    }

    @Override
    @SneakyThrows(DevsonException.class)
    public final void onConfig(final DevsonObject config) throws IOException {
        // SneakyThrows lets a DevsonException from sendJson escape without being declared.
        session.sendJson(config);
    }
}

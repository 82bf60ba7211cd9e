/*
 * Handles one websocket session. Each incoming text message is parsed into a WsRequestPacket,
 * routed through the web server's router as if it were an HTTP request, and the resulting response
 * is sent back on the same socket. A failure to parse and a failure while handling both go back to
 * the client as error packets. If sending that error packet fails, the failure is only logged.
 * Outgoing packets are turned into a document object and serialized with the shared codec before
 * going out as text. Closing the socket and a socket error both remove the session from the
 * server.
 */
package org.dranevik.protocols.web.ws;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.http2.Response;
import lorviDex.http2.WsRequest;
import lorviDex.logging.LogBroadcaster;
import lorviDex.web.WebServer;

import java.io.IOException;

import org.eclipse.jetty.websocket.api.WebSocketAdapter;

/** Websocket client session logic */
public final class WsClientSocket extends WebSocketAdapter {

    private final WebServer server;
    /**
     * The same codec parses incoming messages and serializes outgoing replies, so both directions
     * use one format.
     */
    private final Devson codec;

// -----------------------------------------------------------------------------------------------

    public WsClientSocket(WebServer server, Devson codec) {
        this.server = server;
        this.codec = codec;
    } 

// -----------------------------------------------------------------------------------------------

    @Override
    public final void onWebSocketText(String msg) {

        WsRequestPacket request;
        try {
            DevsonObject json = codec.parse(msg);
            request = ObjectBinder.bind(new WsRequestPacket(), json, true);

        } catch (Throwable ex) {
            ex.printStackTrace();
            try {
                // The request was never bound, so the error echoes a fresh WsPacket: method "GET"
                // and a null path.
                send(WsResponsePacket.error(new WsPacket(), "Could not parse json message: "+ex.getMessage()));
            } catch (IOException | DevsonException ex2) {
                LogBroadcaster.error("WsClient", "Could not send error back: "+ex2.getMessage());
            }
            // Returning here is required, because request is unassigned after a failed parse and
            // routing must not run.
            return;
        }

        // Route the packet as if it were an HTTP request
        try {
            WsRequest wsRequest = new WsRequest(this, request);
            // Exceptions thrown by dispatch reach the outer catch and become an error packet. A
            // failure while sending the reply is caught just below and only logged, so the client
            // receives nothing in that case.
            Response response = server.router.dispatch(wsRequest);
            try {
                wsRequest.send(response);
            } catch (IOException | DevsonException ex) {
                LogBroadcaster.error("Router", "Could not send reply: "+ex.getMessage());
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            try {
                // The error copies the original request's method and path so the client can match
                // it to what it sent.
                send(WsResponsePacket.error(request, "Could not handle message: "+ex.getMessage()));
            } catch (IOException | DevsonException ex2) {
                LogBroadcaster.error("WsClient", "Could not send error back: "+ex2.getMessage());
            }
        }
    }

// -----------------------------------------------------------------------------------------------

    public final void send(WsResponsePacket packet) throws IOException, DevsonException {
        DevsonObject json = Reflector.toDevsonObject(packet, true);
        sendJson(json);
    }

// -----------------------------------------------------------------------------------------------

    public final void sendJson(DevsonObject json) throws IOException, DevsonException {
        String message = codec.serialize(json);
        sendText(message);
    }
	
// -----------------------------------------------------------------------------------------------

    private void sendText(String message) throws IOException {
        // When there is no remote endpoint, the message is dropped silently instead of throwing.
        if (getRemote() == null) return;
        getRemote().sendString(message);
    }

// -----------------------------------------------------------------------------------------------

    @Override
    public final void onWebSocketClose(int statusCode,String reason) {
        // The session is removed on close and also on error, so a broken connection is cleaned up
        // either way.
        server.removeSession(this);
    }

// -----------------------------------------------------------------------------------------------
	
    @Override
    public final void onWebSocketError(Throwable cause) {
        server.removeSession(this);
    }

// -----------------------------------------------------------------------------------------------
}

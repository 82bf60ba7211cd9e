/*
 * Callback contract for websocket sessions connecting and disconnecting, each handed the
 * WsClientSocket involved.
 */
package org.dranevik.protocols.web.ws;

public interface WsConnectionListener {

// -----------------------------------------------------------------------------------------------

	public void onDisconnect(WsClientSocket session);

// -----------------------------------------------------------------------------------------------

	public void onConnect(WsClientSocket session);

// -----------------------------------------------------------------------------------------------

}

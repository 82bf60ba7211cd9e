/*
 * Incoming websocket request whose body is kept as a parsed document.
 */
package org.dranevik.protocols.web.ws;

import lorviDex.devson.DevsonObject;

public class WsRequestPacket extends WsPacket {

    public DevsonObject body;
}

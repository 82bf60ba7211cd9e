/*
 * Outgoing websocket reply that carries either a body or an error message, along with the routing
 * fields it echoes.
 */
package org.dranevik.protocols.web.ws;

public class WsResponsePacket extends WsPacket {

    public Object body;
    public String error;

    public WsResponsePacket() {}
    /**
     * Copies the method and path from the request so the reply identifies what it answers.
     */
    public WsResponsePacket(WsPacket packet) { method = packet.method; path = packet.path; }

    public static WsResponsePacket error(WsPacket packet, String error) {
        WsResponsePacket r = new WsResponsePacket(packet);
        r.error = error;
        return r;
    }
}

/*
 * Routing fields shared by websocket requests and replies; the method defaults to "GET".
 */
package org.dranevik.protocols.web.ws;

public class WsPacket {

    public String  method = "GET";
    public String  path;
}

/*
 * Adapts a WebSocket request packet to Request and replies over the client socket it came on.
 * Method and path come from the packet, attributes live in a local map, and send turns a Response
 * body into a response packet.
 */
package lorviDex.http2;

import lorviDex.akx.Body;
import lorviDex.devson.DevsonException;
import lorviDex.loader.DirectLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.dranevik.protocols.web.core.dto.ErrorReply;
import org.dranevik.protocols.web.ws.WsClientSocket;
import org.dranevik.protocols.web.ws.WsRequestPacket;
import org.dranevik.protocols.web.ws.WsResponsePacket;

public final class WsRequest implements Request {

	public WsClientSocket session;
	public final WsRequestPacket packet;

	private final Map<String, String> headers = new HashMap<>();
	private static final DirectLoader adapter = new DirectLoader();

	public WsRequest(final WsClientSocket session, final WsRequestPacket packet) {
		this.session = session;
		this.packet = packet;
	}

	@Override
	public final String getMethod() {
		return packet.method.toUpperCase();
	}

	@Override
	public final String getUrl() {
		// The packet carries only a path, so callers get null here.
		return null;
	}

	@Override
	public final String getUri() {
		return packet.path;
	}

	@Override
	public final Map<String, String> getAttributes() {
		return headers;
	}

	@Override
	public final void putAttribute(final String key, final String value) {
		headers.put(key, value);
	}

	@Override
	public final Object adapt(final Class<?> type) {
		return DirectLoader.load(this, type);
	}

	public final void send(final Response response) throws IOException, DevsonException {
		final Body body = response.body;
		// A response without a body sends nothing, so the client gets no reply packet.
		if (body == null) {
			return;
		}
		final Object msg = body.getPayload();
		final WsResponsePacket res = new WsResponsePacket(packet);
		// Error payloads fill the packet's error field and leave body unset; any other payload,
		// null included, becomes the body.
		if (msg instanceof ErrorReply) {
			res.error = ((ErrorReply) msg).errorMsg;
		} else {
			res.body = msg;
		}
		session.send(res);
	}

}

/*
 * Declares two handling entry points, for raw bytes or a parsed Token, added to the
 * lorviDex.net2.Listener contract.
 */
package lorviDex.frame;

import lorviDex.endpoint.Endpoint;
import lorviDex.ping.Listener;
import lorviDex.token.Token;

public interface MessageHandler extends lorviDex.net2.Listener {
	public void handleBytes(final byte[] data);
	public void handle(Token message);
}

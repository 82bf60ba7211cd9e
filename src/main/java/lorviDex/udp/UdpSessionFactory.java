/*
 * Remote server that answers each client session with a new UdpTask, built from this factory, the
 * inherited hub and that session.
 */
package lorviDex.udp;

import lorviDex.client.BaseClient;
import lorviDex.devson.DevsonObject;
import lorviDex.remote2.MessageSender;
import lorviDex.remote2.RemoteServer;
import lorviDex.server.ClientSession;

public final class UdpSessionFactory extends RemoteServer {

	public UdpSessionFactory(DevsonObject __settings) {
		super(__settings);
	}
	
	@Override
	public final BaseClient<MessageSender, ClientSession> createHandler(ClientSession session) {
		return new UdpTask(this, hub, session);
	}
	
}

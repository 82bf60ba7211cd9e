/*
 * Remote connection whose transport is a new UdpSession for each task, and whose syncer is a
 * PendingValuesTask built over the settings session and protocol.
 */
package lorviDex.udp;

import lorviDex.remote2.RemoteConnection;
import lorviDex.remote2.SyncProcess;
import lorviDex.server.ClientSession;
import lorviDex.server.SessionServer;

public final class UdpTask extends RemoteConnection {


    protected UdpTask(UdpSessionFactory factory, SessionServer host, ClientSession session) {
		super(factory, host, session, new UdpSession());
	}

    @Override
	public final SyncProcess createSyncer() {
        return new PendingValuesTask((ClientSession) settings, protocol);
    }

}

package lorviDex.udp;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.host.AppContext;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.protocol.Payload;
import lorviDex.server.ClientSession;
import lorviDex.server.SessionServer;
import org.junit.jupiter.api.Test;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.jupiter.api.Assertions.*;

/** The Si/Vi console sync asks node by node and waits for each node's values. */
class PendingValuesTaskTest {

	@Test
	void aNodeAnsweredBeforeTheSyncWaitsDoesNotStallIt() throws Exception {
		AppContext.install(new DefaultEnvironment());
		InetAddress loopback = InetAddress.getLoopbackAddress();
		try (ServerSocket server = new ServerSocket(0, 1, loopback);
				Socket console = new Socket(loopback, server.getLocalPort());
				Socket app = server.accept()) {
			Dispatcher dispatcher = new Dispatcher();
			dispatcher.getRequests().put("3/7", null);
			PendingValuesTask task = new PendingValuesTask(new ClientSession(new SessionServer(), app), dispatcher);
			Payload reply = new Payload();
			reply.header.type = 256;
			reply.entries.add(new Payload.Entry(7, "0"));
			Thread sync = new Thread(task::runSync);
			synchronized (task) {
				sync.start();
				// node 3 is asked for and the sync waits to enter the task's lock: its reply comes first
				while (!waitsFor(sync, task)) Thread.sleep(1);
				task.onProgress(reply);
			}
			sync.join(2000);
			boolean stalled = sync.isAlive();
			task.onStop();
			assertFalse(stalled);
		}
	}

	private static boolean waitsFor(Thread thread, Object lock) {
		ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId());
		return info != null && info.getThreadState() == Thread.State.BLOCKED && info.getLockInfo() != null
				&& info.getLockInfo().getIdentityHashCode() == System.identityHashCode(lock);
	}
}

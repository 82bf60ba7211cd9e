package lorviDex.host;

import lorviDex.choice.ChoiceOption;
import lorviDex.dispatch.Poster;
import lorviDex.extension.PlatformExtension;
import lorviDex.logging.LogSink;
import lorviDex.ping.Pinger;
import lorviDex.platform.Environment;
import lorviDex.platform.PathInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The program's shared threads: the scheduler of the installed environment for timers, one worker
 * that runs long tasks in turn, and a pool for blocking input and output. {@link #platform} reaches
 * the environment that {@link AppContext#install} installed.
 */
public final class Executors {

	/** The shared instance, for the pools reached through it. */
	public static final Executors shared = new Executors();

	/** The installed environment; every call goes to {@link AppContext#host}. */
	public static final Environment platform = new InstalledEnvironment();

	private static ScheduledThreadPoolExecutor fallbackScheduler;
	private static ThreadPoolExecutor worker;
	private ThreadPoolExecutor ioPool;

	private Executors() {
	}

	/** The environment's scheduler, or a scheduler of its own while no environment is installed. */
	public static synchronized ScheduledThreadPoolExecutor scheduler() {
		// Guarded by the class lock, as are worker and the fallback. The environment's scheduler
		// wins whenever it exists and is running.
		Environment env = AppContext.host;
		if (env != null && env.getScheduler() != null && !env.getScheduler().isShutdown())
			return env.getScheduler();
		// Rebuilt after a shutdown, so use after shutdown() gets a fresh scheduler.
		if (fallbackScheduler == null || fallbackScheduler.isShutdown()) {
			fallbackScheduler = new ScheduledThreadPoolExecutor(1, daemonThreads("Scheduler"));
			fallbackScheduler.setKeepAliveTime(30L, TimeUnit.SECONDS);
			// With core threads allowed to time out, the single thread ends after 30 idle seconds,
			// so an unused fallback holds no thread.
			fallbackScheduler.allowCoreThreadTimeOut(true);
		}
		return fallbackScheduler;
	}

	/** The single worker that runs long tasks one after the other; its queue holds the waiting ones. */
	public static synchronized ThreadPoolExecutor executor() {
		// One thread and an unbounded queue: tasks run one at a time in submission order, and
		// submitting never blocks.
		if (worker == null || worker.isShutdown())
			worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
					daemonThreads("Worker"));
		return worker;
	}

	/** A pool that grows as needed, for tasks that block on input, output or sleeping. */
	public synchronized ExecutorService io() {
		// ioPool is an instance field guarded by the instance lock; shutdown() takes the same lock
		// on shared.
		if (ioPool == null || ioPool.isShutdown()) {
			// Zero core threads and a SynchronousQueue: each task goes to an idle thread or to a
			// new one, so blocking tasks never wait on each other. Idle threads end after 60
			// seconds.
			ioPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(),
					daemonThreads("IO"));
		}
		return ioPool;
	}

	/** Stops the worker and the input/output pool; queued tasks are dropped. */
	public static synchronized void shutdown() {
		// shutdownNow interrupts running tasks and drops queued ones; the next executor() or io()
		// call builds a new pool.
		if (worker != null)
			worker.shutdownNow();
		synchronized (shared) {
			if (shared.ioPool != null)
				shared.ioPool.shutdownNow();
		}
		// Only the fallback is stopped; an installed environment's scheduler is left to the
		// environment.
		if (fallbackScheduler != null)
			fallbackScheduler.shutdownNow();
	}

	static ThreadFactory daemonThreads(String name) {
		// Each factory numbers its own threads from 1, e.g. Worker-1, IO-1, IO-2.
		AtomicInteger count = new AtomicInteger();
		return r -> {
			Thread t = new Thread(r, name + "-" + count.incrementAndGet());
			// Daemon threads do not keep the JVM alive, so unfinished work does not hold up exit.
			t.setDaemon(true);
			return t;
		};
	}

	private static Environment host() {
		Environment env = AppContext.host;
		// Every call through platform except getScheduler throws while no environment is
		// installed.
		if (env == null)
			throw new IllegalStateException("No environment installed");
		return env;
	}

	/** Passes every call on to the environment installed at the time of the call. */
	private static final class InstalledEnvironment implements Environment {
		@Override
		public Poster getExecutor() {
			return host().getExecutor();
		}

		@Override
		public LogSink getLogger() {
			return host().getLogger();
		}

		@Override
		public String getDataDirectory() {
			return host().getDataDirectory();
		}

		@Override
		public PathInfo createConfig() {
			return host().createConfig();
		}

		@Override
		public InetAddress getLocalAddress() {
			return host().getLocalAddress();
		}

		@Override
		public Pinger createNetworkInfo() {
			return host().createNetworkInfo();
		}

		@Override
		public PlatformExtension getStore() {
			return host().getStore();
		}

		@Override
		public ChoiceOption<String>[] getCodecs() {
			return host().getCodecs();
		}

		@Override
		public ScheduledThreadPoolExecutor getScheduler() {
			// Goes through scheduler() rather than host(), so it still answers with no environment
			// installed.
			return scheduler();
		}

		@Override
		public void setScheduler(Environment other) {
			host().setScheduler(other);
		}

		@Override
		public void shutdown() {
			host().shutdown();
		}

		@Override
		public InputStream openResource(String path) throws IOException {
			return host().openResource(path);
		}

		@Override
		public PathInfo pathInfo() {
			return host().pathInfo();
		}

		@Override
		public ChoiceOption<String>[] powerOptions() {
			return host().powerOptions();
		}

		@Override
		public lorviDex.midi.MidiDriver getMidiDriver() {
			return host().getMidiDriver();
		}
	}
}

/*
 * Wraps a ThreadPoolExecutor of daemon threads named NetThread0, NetThread1 and so on, plus three
 * package-visible maps that start empty. The no-argument constructor gives an unbounded pool.
 */
package lorviDex.net;

import com.badlogic.gdx.utils.ObjectMap;

import java.net.HttpURLConnection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetThreadPool
{
	private final ThreadPoolExecutor executor;
	final ObjectMap<Object, HttpURLConnection> httpConnections;
	final ObjectMap<Object, Object> objectCache;
	final ObjectMap<Object, Future<?>> futures;

	public NetThreadPool()
	{
		this(Integer.MAX_VALUE);
	}

	public NetThreadPool(int maxThreads)
	{
		// flag marks the unbounded case: core size 0 and a SynchronousQueue, so each task goes to
		// an idle thread or a new one. A finite limit makes core and maximum sizes equal, with an
		// unbounded LinkedBlockingQueue where extra tasks wait. A maxThreads of 0 or less makes
		// the constructor throw IllegalArgumentException.
		boolean flag = maxThreads == Integer.MAX_VALUE;
		executor = new ThreadPoolExecutor(flag ? 0 : maxThreads,
										  maxThreads,
										  60L,
										  TimeUnit.SECONDS,
										  flag ? new SynchronousQueue<Runnable>() : new LinkedBlockingQueue<Runnable>(), new ThreadFactory()
		{
			AtomicInteger counter = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r)
			{
				final Thread t;
				t = new Thread(r, "NetThread" + counter.getAndIncrement());
				t.setDaemon(true);
				return t;
			}
		});
		// Only in the finite case do the core threads also end after 60 idle seconds.
		executor.allowCoreThreadTimeOut(!flag);
		httpConnections = new ObjectMap<>();
		objectCache = new ObjectMap<>();
		futures = new ObjectMap<>();
	}
}

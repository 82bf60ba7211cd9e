/*
 * Scheduled pool with 8 core threads that rethrows, after a task ends, any exception its Future
 * captured, and silently drops rejected tasks.
 */
package lorviDex.platform;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class FutureAwareExecutor
		extends ScheduledThreadPoolExecutor
		implements RejectedExecutionHandler
{
	public FutureAwareExecutor()
	{
		super(8);
		this.setRejectedExecutionHandler(this);
	}

	@Override
	protected final void afterExecute(Runnable r, Throwable t)
	{
		super.afterExecute(r, t);

		// Tasks given through submit or schedule come back as Futures that keep their exception,
		// so t is null. The isDone check keeps get from blocking on a periodic task that has not
		// finished.
		if (t == null && r instanceof Future<?>)
		{
			try
			{
				final Future<?> f = (Future<?>)r;
				if (f.isDone())
					f.get();
			}
			catch (final CancellationException ce)
			{
				// ignore as cancellation
			}
			catch (final ExecutionException ee)
			{
				// The task's own exception is rethrown on the worker thread instead of staying
				// hidden inside the Future.
				throw new RuntimeException(ee.getCause());
			}
			catch (final InterruptedException ie)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public final void rejectedExecution  (Runnable r, ThreadPoolExecutor executor)
	{

	}
}

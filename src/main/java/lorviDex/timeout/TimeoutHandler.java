package lorviDex.timeout;

import java.util.concurrent.TimeUnit;

import lorviDex.host.Executors;
import lorviDex.mix2.MixService;
import lorviDex.timer.DeadlineWatchdog;
import lorviDex.timer.TimeoutListener;

/**
 * The trial time of an unregistered licence. MainFrame arms the watchdog when it opens a console;
 * once its tolerance (10, counted in minutes: the trial prompt says the trial disconnects after 10
 * minutes) has passed, the console is closed.
 */
public final class TimeoutHandler implements TimeoutListener
{
	/** True once the trial time has run out. */
	public boolean expired;

	/** Checks the deadline every 10 s and calls {@link #timeout()} once it has passed. */
	public final DeadlineWatchdog watchdog;

	private final MixService frame;

	public TimeoutHandler(MixService frame)
	{
		this.frame = frame;
		this.watchdog = new DeadlineWatchdog(Executors.scheduler(), TimeUnit.MINUTES, this);
	}

	@Override
	public void timeout()
	{
		expired = true;
		// Closed on the queue thread, as when the connection is lost.
		frame.queue.enqueue(frame::closeConsole);
	}
}

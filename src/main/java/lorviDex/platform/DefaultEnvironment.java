/*
 * Desktop environment that runs posted tasks inline, logs to the console and schedules work on a
 * pool whose idle threads time out. It uses JNA's platform check to choose the data directory and
 * the pinger for the operating system. The scheduler can be swapped for another environment's pool
 * through setScheduler.
 */
package lorviDex.platform;

import lorviDex.dispatch.Poster;
import lorviDex.extension.PlatformExtension;
import lorviDex.console.ConsoleSink;
import lorviDex.logging.LogSink;
import lorviDex.midi.JavaxMidiDriver;
import lorviDex.midi.MidiDriver;
import lorviDex.choice.ChoiceOption;
import lorviDex.ping.MacOsPinger;
import lorviDex.ping.NetUtil;
import lorviDex.ping.Pinger;
import lorviDex.ping.UnixPinger;
import lorviDex.ping.WindowsPinger;
import lorviDex.storage.AppStorage;
import com.sun.jna.Platform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultEnvironment
		implements Environment
{
	/**
	 * Each posted task runs at once on the calling thread, with no queueing.
	 */
	private final Poster executor     = Runnable::run;
	private ScheduledThreadPoolExecutor scheduler;
	private final MidiDriver midiDriver = new JavaxMidiDriver();

	public DefaultEnvironment()
	{
		this.setExecutor(new FutureAwareExecutor());
	}

	@Override
	public final  Poster getExecutor()
	{
		return this.executor;
	}

	@Override
	public final LogSink getLogger()
	{
		// A new console sink is created on every call.
		return new ConsoleSink();
	}

	@Override
	public final String getDataDirectory()
	{
		if(Platform.isWindows() || Platform.isMac())
		{
			final String home = System.getProperty("user.home") + File.separator;
			return new File(new File(home), "MixingStation").getAbsolutePath();
		}

		// Linux: use the first candidate that exists, else the first whose parent exists,
		// else the first candidate.
		final List<File> candidates = new ArrayList<>();

		// For example, with XDG_CONFIG_HOME unset and nothing existing yet, but ~/.config present,
		// the loops return ~/.config/MixingStation. If none of the parents exist either, the first
		// candidate is returned.
		final String xdg = System.getenv("XDG_CONFIG_HOME");
		if(xdg != null)
			candidates.add(new File(xdg, "MixingStation"));

		candidates.add(new File(System.getProperty("user.home") + File.separator + ".config", "MixingStation"));
		candidates.add(new File(System.getProperty("user.home"), ".MixingStation"));
		candidates.add(new File(System.getProperty("user.home"), "MixingStation"));

		for(final File candidate : candidates)
			if(candidate.exists())
				return candidate.getAbsolutePath();

		// Nothing exists yet: pick the first candidate whose parent directory exists.
		for(final File candidate : candidates)
		{
			final File parent = candidate.getParentFile();
			if(parent != null && parent.exists())
				return candidate.getAbsolutePath();
		}

		// Last resort
		return candidates.get(0).getAbsolutePath();
	}

	@Override
	public final PathInfo createConfig()
	{
		final PathInfo config = new PathInfo();
		// Only the path is filled in; options is left null.
		config.path = this.getDataDirectory();
		return config;
	}

	@Override
	public final InetAddress getLocalAddress()
	{
		return NetUtil.broadcastAddress();
	}

	@Override
	public final Pinger createNetworkInfo()
	{
		if(Platform.isMac())
			return new MacOsPinger();

		if(Platform.isWindows())
			return new WindowsPinger();

		// Linux and any other system that is not macOS or Windows get the Unix pinger.
		return new UnixPinger();
	}

	@Override
	public PlatformExtension getStore()
	{
		return null;
	}

	/** The desktop's midi driver: the devices javax.sound.midi gives. */
	@Override
	public MidiDriver getMidiDriver()
	{
		return this.midiDriver;
	}

	@Override
	public final ChoiceOption<String>[] getCodecs()
	{
		return null;
	}

	@Override
	public final ScheduledThreadPoolExecutor getScheduler()
	{
		return this.scheduler;
	}

	@Override
	public final void shutdown()
	{
		this.scheduler.shutdown();
		// shutdown stops new tasks from being accepted; shutdownNow then drops queued tasks and
		// interrupts running ones.
		this.scheduler.shutdownNow();
	}

	@Override
	public final InputStream openResource(String path) throws IOException
	{
		return AppStorage.openStream(path);
	}

	@Override
	public final void setScheduler(Environment other)
	{
		final ScheduledThreadPoolExecutor s = other.getScheduler();
		// A pool that is already shut down is not adopted, and this environment keeps its own.
		if (s.isShutdown())
			return;

		// The current pool is shut down before the other one is taken over, and the other pool
		// also gets the timeout settings below.
		this.scheduler.shutdown();
		this.setExecutor(s);
	}

	private void setExecutor(ScheduledThreadPoolExecutor executor)
	{
		this.scheduler = executor;
		// The keep-alive must be above zero before allowCoreThreadTimeOut(true), which otherwise
		// throws; together they let idle core threads end after 30 seconds.
		this.scheduler.setKeepAliveTime(30L, TimeUnit.SECONDS);
		this.scheduler.allowCoreThreadTimeOut(true);
	}
}

package lorviDex.platform;

import lorviDex.dispatch.Poster;
import lorviDex.extension.PlatformExtension;
import lorviDex.logging.LogSink;
import lorviDex.midi.MidiDriver;
import lorviDex.choice.ChoiceOption;
import lorviDex.ping.Pinger;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Platform services: executor, storage paths, networking and scheduling.
 */
public interface Environment
{
	Poster getExecutor();

	LogSink getLogger();

	String getDataDirectory();

	PathInfo createConfig();

	InetAddress getLocalAddress();

	Pinger createNetworkInfo();

	PlatformExtension getStore();

	ChoiceOption<String>[] getCodecs();

	ScheduledThreadPoolExecutor getScheduler();

	/**
	 * Takes over the other environment's scheduler.
	 */
	void setScheduler(Environment other);

	void shutdown();

	InputStream openResource(String path) throws IOException;

	/** The configuration directory and its options, for display. */
	default PathInfo pathInfo()
	{
		return createConfig();
	}

	/**
	 * The power management choices of the platform, or null where the program does not manage
	 * power (the desktop).
	 */
	default ChoiceOption<String>[] powerOptions()
	{
		return null;
	}

	/**
	 * The platform's midi driver, or null on a platform that offers no midi; the desktop
	 * environment supplies its own.
	 */
	default MidiDriver getMidiDriver()
	{
		return null;
	}
}

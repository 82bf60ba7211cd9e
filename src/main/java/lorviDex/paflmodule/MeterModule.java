package lorviDex.paflmodule;

import lorviDex.preamp.PreampDevice;

/**
 * The meter part of a console, kept in its state store while the console is online. Nothing
 * reads meters through it yet, so it only keeps the console it belongs to.
 */
public final class MeterModule
{
	/** The console the meters belong to. */
	public final PreampDevice console;

	/**
	 * The console is fixed for the module's whole life, being final.
	 */
	public MeterModule(final PreampDevice console)
	{
		this.console = console;
	}
}

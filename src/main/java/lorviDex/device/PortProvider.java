package lorviDex.device;

import lorviDex.driver.CommandEncoder;
import lorviDex.driver.ForwardingSink;

import java.util.Collection;

/**
 * A source of midi ports: the inputs events arrive from and the outputs commands are sent
 * through. Ports are offered between start and stop.
 */
public interface PortProvider {

	/** Starts looking for ports. */
	void start();

	/** Stops the provider; its ports are no longer used. */
	void stop();

	/** The input ports currently offered. */
	Collection<ForwardingSink> inputs();

	/** The output ports currently offered. */
	Collection<CommandEncoder<?>> outputs();
}

package lorviDex.yamaha;

import lorviDex.control.CommandSink;
import lorviDex.refresh.RefreshRuntime;

/**
 * The part a console builds for each connection in createRuntime() that takes the device's state
 * packets and applies them, and sends commands back through the {@link CommandSink} methods.
 */
public interface DataListener extends CommandSink, RefreshRuntime {
	
	/**
	 * Only the first len bytes of buf hold data; buf may be longer than len.
	 */
	void receive(byte[] buf, int len);
}

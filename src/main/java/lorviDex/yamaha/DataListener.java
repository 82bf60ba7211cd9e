package lorviDex.yamaha;

import lorviDex.control.CommandSink;

public interface DataListener extends CommandSink {
	
	/**
	 * Only the first len bytes of buf hold data; buf may be longer than len.
	 */
	void receive(byte[] buf, int len);
}

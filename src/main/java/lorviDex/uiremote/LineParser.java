/*
 * Holds the line-parsing state for one TelemetryClient: a single Message reused for every line,
 * the listener that receives it, and a 500-byte buffer for an unfinished line.
 */
package lorviDex.uiremote;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.call.DatagramListener;
import lorviDex.message3.Message;

public final class LineParser {
	final Message message = new Message();
	final DatagramListener listener;
	final ByteBuffer2 buffer = new ByteBuffer2(500);

	public LineParser(final TelemetryClient listener) { this.listener = listener; }
}

package lorviDex.scanner;

import lorviDex.net2.NetworkException;

import java.net.InetAddress;

/**
 * Looks for consoles on the local network (a console connection starts it with the interface's
 * broadcast address) and tells its handlers about each device that answers.
 */
public interface DeviceScanner {

	/** The handler is told about each device the scan finds. */
	void addListener(ConnectionHandler handler);

	/** Starts scanning through the given broadcast address; null when no interface matched. */
	void startScan(InetAddress broadcast) throws NetworkException;

	/** Stops the scan. */
	void stop();

	/** The UDP scan (wire.codec.ProtocolFactory) under the name the GLD connection makes it by. */
	final class UdpDeviceScanner extends lorviDex.wire.codec.ProtocolFactory {
	}
}

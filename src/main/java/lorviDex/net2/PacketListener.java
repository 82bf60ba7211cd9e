/*
 * Receiver of outbound byte blocks; TcpIo queues each one for sending.
 */
package lorviDex.net2;

public interface PacketListener {

	void onPacket(byte[] data);
}

/*
 * Callback interface that receives a Message together with an InetAddress and a port.
 */
package lorviDex.call;

import lorviDex.message3.Message;
import java.net.InetAddress;

public interface DatagramListener {
	public void onDatagram(Message message, InetAddress adress, int port);
}

/*
 * Speaks socket.io over a WebSocket. connect opens the socket, waits for the open callback, and
 * then starts a pinger that sends engine.io ping frames. Incoming event frames are parsed into an
 * object and passed to the datagram listener. A frame with a "cmd" key goes out whole; otherwise
 * each key goes out as its own message. One Message object is reused for every dispatch, so
 * listeners must copy what they keep.
 */
package lorviDex.session;

import lorviDex.alt.WebSocketClient;
import lorviDex.call.DatagramListener;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.message3.Message;
import lorviDex.net2.AbortException;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.ping.NetUtil;
import lorviDex.timing2.TimedSender;
import lorviDex.util.CommaSeparator;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public final class SocketIoClient extends Channel<SocketIoClient> {
	SocketIoHandler socket;
	DatagramListener datagramListener;
	HostTarget auth;
	/**
	 * flush writes the text ping "2" only once a socket exists; buildBuffer returns no bytes.
	 */
	final TimedSender pinger = new TimedSender(null, this, 5000, 3000) {
		@Override
		public final void flush() {
			if(SocketIoClient.this.socket != null)
				SocketIoClient.this.socket.send("2");
		}

		@Override
		public final byte[] buildBuffer() {
			return null;
		}
	};
	final Devson		parser = new Devson();
	final Message		message = new Message();

	public SocketIoClient() {
		message.args = new Object[1];
		parser.formatter = new CommaSeparator();

		state.ios = new IoChannel[0];
	}

	public final void connect(HostTarget module) throws AbortException, NetworkException {
		auth = module;

		state.setStatus(0);

		try {
			String address = NetUtil.intToIp(NetUtil.addressToInt(module.address.getAddress()))+':'+module.ttl;
			socket = new SocketIoHandler(new URI("ws://"+address+"/socket.io/?EIO=3&transport=websocket"));
			socket.connect();
		} catch(URISyntaxException e) {
			throw new NetworkException(e.getMessage());
		}

		// Waits for the handshake: the open callback sets progress 100, which ends the wait.
		state.await();

		pinger.begin();
	}

	@Override
	public final void disconnect() {
		// The pinger stops before the socket closes; the null check covers a disconnect before any
		// connect.
		pinger.finish();

		state.finish();

		if(socket != null)
			socket.close();
	}

	public final void sendMessage(DevsonObject message) {
		String json = parser.serialize(message);
		// Wraps the object as a socket.io event named "message", as 42["message",{...}]; connect
		// must already have set socket.
		socket.send(new StringBuilder().append("42").append("[\"message\",").append(json).append("]").toString());
	}

	final void dispatchMessage(DevsonObject m) {
		if(datagramListener == null) return;
		// Each top-level key is sent on its own, with its first item as the value, or null when it
		// has none.
		for(Map.Entry entry : m) {
			message.name = (String) entry.getKey();
			List items = ((DevsonValue) entry.getValue()).items;
			if(items.isEmpty()) message.value = null;
			else                message.value = items.get(0);
			datagramListener.onDatagram(message, null, 0);
		}
	}

	/** Closing the channel (as its owner's client does on shutdown) disconnects. */
	@Override
	public final void run() {
		disconnect();
	}

	@Override
	public final void onDatagram(byte[] buffer, int length, InetAddress client, int port) {}

	final class SocketIoHandler extends WebSocketClient {
		public SocketIoHandler(URI uri) {
			super(uri);
		}

		@Override
		public final void onClose(boolean initiatedByPeer) {
			// Only a close started by the peer notifies the owner, so a local disconnect does not;
			// an error always does.
			if(initiatedByPeer)
				SocketIoClient.this.onClose();
		}
		@Override
		public final void onError() {
			SocketIoClient.this.onClose();
		}
		@Override
		public final void onOpen() {
			state.setStatus(100);
		}

		@Override
		public final void onMessage(String s) {
			// Any exception, including charAt on an empty frame, is printed and the frame is
			// dropped.
			try {
				SocketIoClient o = SocketIoClient.this;
				// decode socket.io packet
				int firstByte = s.charAt(0) - '0';
				// ping reply
				if(firstByte == 3) {
					o.pinger.lastTime = System.nanoTime();
					return;
				}
				// unknown packet
				if(firstByte != 4) return;
				// message packet
				int secondByte = s.charAt(1) - '0';
				if(secondByte != 2) return;

				// find the start of the JSON payload
				int start = 2;
				// For 42["message",{"a":1}] the first '{' is at index 13, so parsing skips the
				// event name; with no '{' parsing starts at index 2.
				for(int i = 2; i < s.length(); i++) {
					char c = s.charAt(i);
					if(c == '{') {
						start = i;
						break;
					}
				}

				StringReader reader = new StringReader(s);
				DevsonObject message;
				try {reader.skip(start);
					message = o.parser.read(reader);
				} catch(IOException ignored) {return;}

				// With a cmd, the whole object goes out once, as both value and args[0].
				String cmd = message.getString("cmd", null);
				if(cmd == null) {
					o.dispatchMessage(message);
					return;
				}
				o.message.name = cmd;
				o.message.value = message;
				o.message.args[0] = message;

				if(o.datagramListener != null)
					o.datagramListener.onDatagram(o.message, null, 0);
			} catch(Throwable tw) {tw.printStackTrace();}
		}
	}
}

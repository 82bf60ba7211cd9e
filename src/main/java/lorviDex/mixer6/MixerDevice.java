package lorviDex.mixer6;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.message.ChannelMapMessage;
import lorviDex.message.FileMessage;
import lorviDex.message.FloatArrayMessage;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;
import lorviDex.message.StationInfoMessage;
import lorviDex.message2.MessageListener;
import lorviDex.message2.MessageReader;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.TcpIo;
import lorviDex.timing2.TimedSender;
import lorviDex.util.Lists;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Connection to a mixer that exchanges {@link Message} objects over TCP.
 *
 * <p>A timer periodically sends the current {@link ChannelMapMessage}; each received
 * {@link FloatArrayMessage} advances to the next map in {@link #cycle}.
 *
 * <p>Configuration is loaded from a {@code config.xml} file delivered as a {@link FileMessage}
 * and parsed into {@link #configStore}.
 */
public final class MixerDevice extends Channel<MixerDevice> implements MessageListener {

	/** TCP transport to the mixer. */
	public final TcpIo sender;

	/** Parses received bytes into messages delivered to this device. */
	private final MessageReader reader;

	/** Instance name sent to the mixer in the {@link StationInfoMessage} reply. */
	private final String deviceName;

	/** Periodic sender that sends the current channel map. */
	public final TimedSender timer;

	/** Rotation state of the {@link ChannelMapMessage}s being sent. */
	public CycleState cycle;

	/** Parsed configuration, set when {@link FileMessage} completes. */
	public ConfigStore configStore;

	/** Receives the messages not handled by this device. */
	public MessageListener downstream;

	/**
	 * @param deviceName Instance name announced to the mixer in station-info.
	 */
	public MixerDevice(String deviceName) {
		this.deviceName = deviceName;

		// The device owns this single transport; state.channels lists it as the only I/O channel.
		sender = new TcpIo(0);
		sender.setOwner(this);
		state.ios = new IoChannel[]{sender};

		reader = new MessageReader(new LittleEndianBuffer(1024));
		reader.listener = this;

		// Start with a single, empty channel map.
		var cm = new ChannelMapMessage(new MessageHeader());
		cycle = new CycleState(Lists.of(new ChannelMapMessage[]{cm}));

		// The timer sends the current map through flush, so buildBuffer is only a placeholder that
		// is never sent here.
		timer = new TimedSender(sender, this, 6000, 80) {

			@Override
			public final byte[] buildBuffer() {
				return new byte[0];
			}

			@Override
			public final void flush() {
				var cycle = MixerDevice.this.cycle;
				// An out-of-range index falls back to the first map, so a shrunk map list never
				// causes an exception.
				var msg = cycle.index >= cycle.maps.size() ? cycle.maps.get(0) : cycle.maps.get(cycle.index);
				MixerDevice.this.sender.send(msg.encode());
			}
		};
	}

	/** Returns the dot-separated parameter path for a given parameter index. */
	public final String parameterName(int index) {
		// This throws NullPointerException until a config.xml file message has been handled;
		// unknown indexes return null.
		return configStore.namesByIndex.get(index);
	}

	// ── Channel lifecycle ────────────────────────────────────────────────────

	@Override
	public final void run() {
		// Stopping the timer before resetting state keeps it from sending while the channel is
		// torn down.
		timer.finish();
		state.finish();
	}

	public final void sendMessage(Message message) {
		sender.send(message.encode());
	}

	// ── Packet / message dispatch ─────────────────────────────────────────────

	@Override
	public final void onDatagram(byte[] data, int len, InetAddress addr, int port) {
		reader.feed(data, 0, len);
	}

	@Override
	public final void onMessage(Message msg) {
		if (msg instanceof FloatArrayMessage) {
			// Marking the reply time on each float array message lets the timer see that the
			// device is responding.
			timer.lastTime = System.nanoTime();
			// Advance to the next channel map, wrapping around at the end.
			int index;
			// Wraps to 0 after the last map; with one map the index stays 0.
			if (++cycle.index >= cycle.maps.size()) index = 0;
			else index = cycle.index;
			cycle.index = index;

			if (downstream != null) downstream.onFloatArray((FloatArrayMessage) msg);

		}
		else if (msg instanceof StationInfoMessage) {
			var msg2 = (StationInfoMessage) msg;
			// Reply with our own station info.

			msg2.mode = 1;
			msg2.slot = 0;
			msg2.channel = 3;
			msg2.reserved = 0;
			msg2.typeName = "MixingStation";
			msg2.instanceName = deviceName;
			sendMessage(msg2);

		}
		else if (msg instanceof FileMessage && state.status == 0) {
			var msg2 = (FileMessage) msg;
			if (msg2.name.contains("config.xml")) {
				configStore = new ConfigStore();
				try {
					var doc = ConfigStore.parseXml(msg2.payload);
					// The payload is emptied after parsing, so the bytes cannot be read again from
					// this message.
					msg2.payload.setBuffer(new byte[0]); // Release the raw bytes — the DOM has been built.
					// Only the first Config element is used; a file without one leaves node null.
					Node node = doc.getElementsByTagName("Config").item(0);
					Node v;
					if ((v = node.getAttributes().getNamedItem("Version")) != null)
						configStore.version = v.getNodeValue();

					configStore.collectParameters(node, "");
					state.setStatus(100);
					return;
				}
				catch (IOException e) {
					// A parse failure leaves configStore set to an empty store.
					onClose();
					return;
				}
			}

		}
		else if (downstream != null) {
			downstream.onMessage(msg);
		}
	}

	@Override
	public final void onFloatArray(FloatArrayMessage msg) {
	}

	// ── Inner types ──────────────────────────────────────────────────────────────

	/** Tracks which {@link ChannelMapMessage} is active in the current cycle. */
	public static final class CycleState {
		final List<ChannelMapMessage> maps; // channel maps sent in rotation
		int index = 0; // index of the map active in the current cycle

		public CycleState(List<ChannelMapMessage> maps) {
			this.maps = maps;
		}
	}
}

/*
 * Session for one TelemetryClient, using SerialSender for output and SyncTask as the driver.
 * onPacket creates the ProtocolCodec and then makes this object the client's delegate, so parsed
 * messages flow to onDatagram from then on. VU2 and RTA messages carry Base64 meter data that is
 * decoded straight into the console channels and spectrum. Every other message goes to
 * protocol.find. No send queue is used, and sendPacket does nothing.
 */
package lorviDex.uiremote;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.call.DatagramListener;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.encoding.Base64Codec;
import lorviDex.message3.Message;
import lorviDex.ping.HostTarget;
import lorviDex.routing.BusRouteConfig;
import lorviDex.rta.RtaState;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;

import java.net.InetAddress;

/**
 * Client session for the telemetry connection.
 *
 * Decodes VU2 and RTA meter payloads into the console state and passes
 * every other message on to the protocol.
 */
public final class SessionController extends BaseClient<SerialSender, TelemetryClient> implements DatagramListener {
	/**
	 * Returned from createDriver, so the same task serves every call.
	 */
	private final SyncTask syncTask;
	private ProtocolCodec codec;

	protected SessionController(final TelemetryClient from) {
		super(from);
		protocol = new SerialSender();
		syncTask = new SyncTask(from);
	}

	@Override
	public final void onPacket(final ConnectionOptions config) {
		super.onPacket(config);
		// The codec is created before the client's delegate is set, so meter data reaches
		// onDatagram only after the codec exists; earlier messages wait in the client's pending
		// list.
		codec = (ProtocolCodec)session.createRuntime();
		protocol.target = codec;

		settings.delegate = this;
		settings.owner = this;
	}

	@Override
	public final void onDatagram(final Message from, final InetAddress address, final int port) {
		try {
			if ("VU2".equals(from.name) || "RTA".equals(from.name)) {
				// Meter messages hold their binary payload as a Base64 string value.
				final byte[] rawValue = Base64Codec.decode((String)from.value, 0);
				ByteBuffer2 rx = new ByteBuffer2(rawValue);

				// The first letter tells the two kinds apart: RTA starts with R and VU2 does not.
				if (from.name.charAt(0) == 'R') {
					if (codec.device.rta != null) {
						final RtaState spectrumState = codec.device.rta;
						// Overwrites the existing array in place with one byte per bucket, so its
						// length decides how many bytes are read. setValue then publishes the
						// array with a null source.
						float[] buckets = spectrumState.spectrum.getValue();

						for (int i = 0; i < buckets.length; i++)
							buckets[i] = ProtocolCodec.decodeLevel(rx.readByte());

						spectrumState.spectrum.setValue(buckets, null);
					}
				} else {
					try {
						// decode telemetry packet
						final int inputCount = rx.readByte() & 0xFF;
						rx.readByte();
						final int groupCount = rx.readByte() & 0xFF;
						final int fxCount = rx.readByte() & 0xFF;
						final int mixCount = rx.readByte() & 0xFF;
						rx.readByte();
						final int mainCount = rx.readByte() & 0xFF;
						rx.readByte();
						final BusRouteConfig inputs = codec.device.model.inputBus;
						final int inputCount2 = inputs.count;

						// Reads only as many input records as the model has.
						for (int i = 0; i < inputCount2; i++)
							ProtocolCodec.readChannel(codec.device.channels[i], rx);

						// Steps over the inputs the model lacks: 24 sent against a model count of
						// 8 skips 96 bytes.
						final int inputSkip = inputCount - inputs.count;
						if (inputSkip > 0)
							rx.skip(6 * inputSkip); // 6 bytes per input

						final BusRouteConfig aux = codec.device.model.auxBus;
						// Channels 2 and 3 past the aux offset come here; channels 0 and 1 come at
						// the end of the payload.
						for (int i = 0; i < 2; i++)
							ProtocolCodec.readChannel(codec.device.channels[2 + aux.offset + i], rx);

						// These calls must keep this order, because each one continues from the
						// previous read position.
						codec.readLevels(rx, codec.device.model.groupBus, groupCount);
						codec.readLevels(rx, codec.device.model.fxReturnBus, fxCount);
						codec.readChannels(rx, codec.device.model.mixBus, mixCount);
						codec.readChannels(rx, codec.device.model.mainBus, mainCount);

						for (int i = 0; i < 2; i++)
							ProtocolCodec.readChannel(codec.device.channels[aux.offset + i], rx);
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}

				// Meter messages are consumed here and never passed to the protocol.
				return;
			}

			protocol.find(from);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final ObservableState createDriver() {
		return syncTask;
	}

	@Override
	public final SendQueue createSender() {
		// No send queue; outgoing text goes through TelemetryClient.send instead.
		return null;
	}

	@Override
	public final void sendPacket(final byte[] data) {}

	@Override
	public final HostTarget createReceiver() {
		// Uses the address the client stored during connect.
		return new HostTarget(settings.address);
	}
}

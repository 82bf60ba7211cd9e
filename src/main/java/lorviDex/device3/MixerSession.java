/*
 * Adapts a device connection to the client framework by sending each incoming packet, chosen by
 * header command, to one handler: meter values go into the mixer model, parameter arrays to
 * ParameterWriter, channel names back out as name writes, snapshot changes to the loader's model,
 * and show-file steps and replies to ShowLoader. The constructor registers the session as the
 * connection's listener and owner. onPacket(ConnectionOptions) must run before meter packets
 * arrive, because it captures the model that meter decoding reads and hands the same session data
 * to the ShowLoader. Outgoing bytes from ParameterWriter return through sendPacket to the
 * connection.
 */
package lorviDex.device3;

import lorviDex.event.Action;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.document.Document2;
import lorviDex.ping.HostTarget;
import lorviDex.protocol.Packet;
import lorviDex.sendqueue.SendQueue;
import lorviDex.controls3.SnapshotManager;
import lorviDex.dl.ui.DeviceSignature;
import lorviDex.state2.ObservableState;
import lorviDex.util.ByteStrings;

import java.io.UnsupportedEncodingException;

public final class MixerSession extends BaseClient<ParameterWriter, DeviceConnection> implements DeviceConnection.PacketListener {
	/**
	 * Shares this session's connection and ParameterWriter, so arrays it causes to be written
	 * count as loader progress and its requests leave over the same socket.
	 */
	private final ShowLoader controller;
	private DeviceSignature mixerModel;

	public MixerSession(DeviceConnection settings) {
		super(settings);
		this.protocol = new ParameterWriter();
		settings.listener = this;
		settings.owner = this;
		this.controller = new ShowLoader(settings, (ParameterWriter) this.protocol);
	}
	@Override public final void onPacket(ConnectionOptions options) {
		// The runtime is kept as the model that meter packets are decoded against; it is replaced
		// on every options call.
		this.mixerModel = (DeviceSignature) this.session.createRuntime();
		this.controller.dataSource = this.session;
		this.controller.model = (SnapshotManager) this.session.sessionState;
		// Loading stays paused while the options are disabled.
		this.controller.setPaused(!options.enabled);
		super.onPacket(options);
	}
	@Override public final ObservableState createDriver() {
		return this.controller;
	}
	@Override public final void sendPacket(byte[] packet) {
		((DeviceConnection) this.settings).send(packet);
	}

	/**
	 * Meter packets return early, and other command 19 packets return once a known layout is
	 * written; every other packet also reaches the show-file and reply checks at the end.
	 */
	@Override public final void onPacket(Packet packet) {
		if(packet.header.command == 19) {
			if((packet.header.flags & 8) != 0) {
				// Meter update
				DeviceSignature mixer = this.mixerModel;
				// A payload whose length differs from the model's signature is dropped whole,
				// since the word positions below would not line up with the channels.
				if(packet.payload.length == mixer.signature) {
					// Words are consumed in channel order: one for the input curve, a second for a
					// stereo output, three for a gate (level, negated meter, one skipped) and
					// three or six for dynamics. A stereo channel with gate and dynamics uses 2 +
					// 3 + 6 = 11 words.
					int index = 0;
					for(BusRouteConfig info : mixer.channels) {
						final int start = info.offset;
						for(int i = 0; i < info.count; i++) {
							Channel channel = mixer.model.channels[i+start];
							final boolean stereo = channel.routeInfo.stereo;
							channel.curveIn.setValue(Float.intBitsToFloat(packet.valueAt(index++)));
							if(stereo) channel.curveOut.setValue(Float.intBitsToFloat(packet.valueAt(index++)));
							Document2 gate = channel.gate;
							if(gate != null) {
								gate.level.setValue(Float.intBitsToFloat(packet.valueAt(index++)));
								gate.meter.setValue(Float.intBitsToFloat(packet.valueAt(index++))*-1f);
								index++;
							}
							Document2 dynamics = channel.dynamics;
							if(channel.dynamics!=null) {
								dynamics.level.setValue(Float.intBitsToFloat(packet.valueAt(index++)));
								if(stereo) index++;
								dynamics.meter.setValue(Float.intBitsToFloat(packet.valueAt(index++))*-1f);
								if(stereo) index++;
								index++;
								if(stereo) index++;
							}
						}
					}
					if(mixer.model.rta != null) {
						// 31 RTA band values
						float[] peaks = mixer.model.rta.spectrum.getValue();
						// The band values are written into the array the spectrum already holds,
						// and that array is set back with the mixer as source.
						for(int i = 0; i < 31; i++) {
							peaks[i] = Float.intBitsToFloat(packet.valueAt(index++));
						}
						mixer.model.rta.spectrum.setValue(peaks, mixer);
					}
				}
				return;
			}
			if(packet.header.hasValues()) {
				// Bits 8-15 of the type word choose the address prefix, and types 0 and 5 use bare
				// indexes. The written count is added to the loader's progress. Other types fall
				// through to the checks at the end.
				final int type = (packet.typeWord() >> 8) & 0xff;
				switch(type) {
					case 0: {
						this.controller.addProgress(((ParameterWriter)this.protocol).writeArray(packet, ""));
						return;
					}
					case 2: {
						this.controller.addProgress(((ParameterWriter)this.protocol).writeArray(packet, "/cfg/"));
						return;
					}
					case 3: {
						this.controller.addProgress(((ParameterWriter)this.protocol).writeArray(packet, "/show/"));
						return;
					}
					case 5: {
						this.controller.addProgress(((ParameterWriter)this.protocol).writeArray(packet, ""));
						return;
					}
				}
			}
		}
		else if(packet.header.command == 24) {
			int index = packet.startIndex();
			// Headers whose length minus 8 is under 8 are ignored before the type word is read.
			if((packet.header.length - 8) < 8) return;
			final int type = (packet.typeWord() >> 8) & 0xff;
			// Bits 16-23 give how many names follow; only type 5 carries names.
			final int count = (packet.typeWord() >> 16) & 0xff;
			if(type != 5) return;
			String name;
			try {
				// Names follow each other, each ended by a zero byte
				var payload = packet.payload;
				// Names start after the first 8 payload bytes and are numbered upward from the
				// start index; an empty name is sent as an empty string, and a name with no zero
				// byte before the end is not sent.
				int start = 8;
				for(int i = 0; i < count; i++) {
					int end = start;
					loop:
					while(end < payload.length) {
						if(payload[end] == 0) {
							int length = end - start;
							if(length > 0) {
								name = new String(payload, start, length, "utf-8");
								((ParameterWriter)this.protocol).sendName(index, name);
							}
							else {
								((ParameterWriter)this.protocol).sendName(index, "");
							}
							index++;
							start = end + 1;
							break loop;
						}
						end++;
					}
				}
			} catch(UnsupportedEncodingException ignored) {}
		}
		else if(packet.header.command == 7) {
			// The start word selects the snapshot action; actions 1-3 need a non-negative count,
			// actions 1, 2, 3 and 5 read the snapshot index from the type word, and the model is
			// left alone while the loader has none.
			final int type = packet.startIndex();
			if(type == 1) {
				if(packet.count() < 0) return;
				final int index = packet.typeWord();
				if(this.controller.model != null) {
					this.controller.model.selectedIndex.setValue(index, null);
				}
				// notifyStarted runs even when no model is set.
				this.controller.notifyStarted();
			}
			else if(type == 2) {
				if(packet.count() < 0) return;
				final int index = packet.typeWord();
				if(this.controller.model != null) {
					this.controller.model.selectSnapshot(index);
				}
			}
			else if(type == 3) {
				if(packet.count() < 0) return;
				final int index = packet.typeWord();
				if(this.controller.model != null) {
					this.controller.model.snapshots.remove(index);
				}
			}
			else if(type == 5) {
				// The name begins at byte 12 and is decoded with the platform default charset
				// before cleaning; an index outside the snapshot list is ignored.
				if(packet.payload.length < 12) return;
				final String name = ByteStrings.clean(new String(packet.payload, 12, packet.payload.length-12));
				final int index = packet.typeWord();
				if(this.controller.model != null) {
					if(index < 0 || index >= this.controller.model.snapshots.size()) return;
					this.controller.model.snapshots.get(index).nameValue.setValue(name, null);
				}
			}
			else if(type == 12) {
				// Ignore
			}
		}
		// Runs for every packet that did not return above: an 8-byte command 7 with start 6, or
		// command 6 with start 3, each with type word 1, sends the show file, and a command 12
		// write is passed to the loader as a reply.
		if(packet.header.command == 7 && packet.payload.length == 8 && packet.startIndex() == 6 && packet.typeWord() == 1) {
			this.controller.sendShowFile();
		}
		else if(packet.header.command == 6 && packet.payload.length == 8 && packet.startIndex() == 3 && packet.typeWord() == 1) {
			this.controller.sendShowFile();
		}
		else if(packet.header.command == 12 && packet.header.isWrite()) {
			this.controller.handleReply(packet);
		}
	}

	/**
	 * No separate send queue is made; sendPacket writes straight to the connection.
	 */
	@Override public final SendQueue createSender() { return null; }
	@Override public final HostTarget createReceiver() {
		// The receiver target is the local address of the connection's socket.
		return new HostTarget(((DeviceConnection) this.settings).socket.getLocalAddress());
	}

	/**
	 * Disconnect and timeout actions report the same messages as the connection callbacks below.
	 */
	public final void onDisconnected(Action action) {
		this.onError("Connection lost");
	}
	public final void onTimeout(Action action) {
		this.onStatus("Connection timeout", true);
	}
	@Override public final void onConnectionLost(DeviceConnection connection) {
		this.onError("Connection lost");
	}
	@Override public final void onHeartbeatTimeout(DeviceConnection connection) {
		this.onStatus("Connection timeout", true);
	}
}

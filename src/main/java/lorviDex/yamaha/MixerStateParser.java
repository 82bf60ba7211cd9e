/*
 * Decodes the console's binary state packets and writes the values into the device model's buses,
 * the RTA spectrum and the automix channel curves. receive walks a packet as a run of records,
 * each an id and a byte length, and dispatchCommand picks the bus and codec for each id; route
 * then lets the ValueMapper pull values through levelReader, which reads from the same shared
 * buffer. Because every reader moves that buffer's one position, a handler must consume at most
 * its record's size, and receive skips whatever a handler leaves unread. The command methods from
 * CommandSink and RefreshRuntime do nothing here.
 */
package lorviDex.yamaha;

import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerSource;
import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.routing.BusRouteConfig;
import lorviDex.console.MixerConsole;
import lorviDex.meter.FloatReader;
import lorviDex.meter.ValueCodec;
import lorviDex.meter.ValueMapper;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.rta.RtaState;

import java.util.ArrayList;
import java.util.List;

public class MixerStateParser<T extends MixerBase> implements DataListener {
	
	protected final ConsoleBase<?> session;
	
	protected final T device;
	
	private final ValueMapper mapper;
	
	/**
	 * Stores the level payload in a buffer from which we read values
	 * sequentially.
	 */
	private final ArrayByteBuffer buffer = new ArrayByteBuffer(0);
	
	protected final ValueCodec levelCodec = new ValueCodec.Level();
	
	protected final ValueCodec mutedCodec = new ValueCodec.Muted();
	
	protected final ValueCodec panCodec = new ValueCodec.Pan();
	
	protected final ValueCodec gainCodec = new ValueCodec.Gain();
	
	protected final ValueCodec sendCodec = new ValueCodec.Send();
	
	protected final ValueCodec nameCodec = new ValueCodec.Name();
	
	protected final OffsetFloatReader levelReader = new OffsetFloatReader(buffer);
	
	private List<ChannelControl> entries = new ArrayList<>();
	
	public MixerStateParser(MixerConsole effect) {
		this.session = effect;
		this.device = (T) effect.model;
		this.mapper = new ValueMapper(effect);
		
		// Automix channels are optional; with no automix source, entries stays empty and automix
		// records are skipped.
		MixerSource source =
				effect.outbox.getChildOf(SettingKeys.automixKey);
		if (source != null) {
			entries = source.getChannels();
		}
	}
	
	@Override
	public final void receive(byte[] buf, int len) {
		// Packets shorter than 50 bytes are ignored whole.
		if (len < 50) {
			return;
		}
		// Bounds parsing by both the reported length and the array, so a len larger than buf
		// cannot read past the array.
		int end = Math.min(len, buf.length);
		buffer.setBuffer(buf);
		// Skip 20 initial bytes.
		buffer.skip(20);
		
		// Each record header is a 4-byte big-endian id and a 4-byte big-endian payload size, so
		// fewer than 8 remaining bytes ends the packet.
		while (end - buffer.position() >= 8) {
			int attributeId = ByteBuffer2.BigEndian.readInt(buffer);
			int size = ByteBuffer2.BigEndian.readInt(buffer);
			
			// Store position of the payload start
			int start = buffer.position();
			
			// A negative size, or one running past end, stops parsing the rest of the packet; e.g.
			// with end 60 and start 28, any size above 32 is rejected.
			if (size < 0 || size > end - start) {
				break;
			}
			
			dispatchCommand(attributeId, size);
			
			// Skip to next parameter
			int skip = size - (buffer.position() - start);
			if (skip > 0) {
				buffer.skip(skip);
			}
		}
	}
	
	protected void dispatchCommand(int attributeId, int size) {
		switch (attributeId) {
		case 0x80010000:
			route(device.inputBus, levelCodec);
			break;
		case 0x80030000:
			route(device.inputBus, panCodec);
			break;
		case 0x80060000:
			route(device.inputBus, sendCodec);
			break;
		case 0x800A0000:
			route(device.inputBus, mutedCodec);
			break;
		case 0x800C0000:
			route(device.auxBus, levelCodec);
			break;
		case 0x800D0000:
			route(device.auxBus, gainCodec);
			break;
		case 0x80110000:
			route(device.auxBus, sendCodec);
			break;
		case 0x80150000:
			route(device.auxBus, mutedCodec);
			break;
		case 0x80170000:
			route(device.matrixBus, levelCodec);
			break;
		case 0x80190000:
			route(device.matrixBus, panCodec);
			break;
		case 0x801C0000:
			route(device.matrixBus, sendCodec);
			break;
		case 0x80200000:
			route(device.matrixBus, mutedCodec);
			break;
		case 0x80210000:
			route(device.fxReturnBus, levelCodec);
			break;
		case 0x80240000:
			route(device.fxReturnBus, sendCodec);
			break;
		case 0x80280000:
			route(device.fxReturnBus, mutedCodec);
			break;
		case 0x80290000:
			route(device.mixBus, levelCodec);
			break;
		case 0x802B0000:
			route(device.mixBus, sendCodec);
			break;
		case 0x802F0000:
			route(device.mixBus, mutedCodec);
			break;
		case 0x80300000:
			route(device.mainBus, levelCodec);
			break;
		case 0x80310000:
			route(device.mainBus, mutedCodec);
			break;
		case 0x80320000:
			route(device.fxSendBus, levelCodec);
			break;
		case 0x80350000:
			route(device.fxSendBus, sendCodec);
			break;
		case 0x80390000:
			route(device.fxSendBus, mutedCodec);
			break;
		case 0x80470000:
			// One byte is read for each element of the current spectrum array, which is filled in
			// place and then set back; with no RTA state nothing is read here and receive skips
			// the payload.
			RtaState processing = session.rta;
			if (processing != null) {
				float[] levels = processing.spectrum.getValue();
				for (int i = 0; i < levels.length; i++) {
					levels[i] = levelReader.read();
				}
				processing.spectrum.setValue(levels, null);
			}
			break;
		case 0x805C0000:
			if (entries.isEmpty()) {
				buffer.skip(size);
				break;
			}
			
			for (int i = 0; i < entries.size(); i++) {
				ChannelControl entry = entries.get(i);
				entry.getCurve().setValue(levelReader.read());
			}
			
			// Each automix value takes one byte, so e.g. size 10 with 4 entries reads 4 bytes here
			// and skips 6.
			int skip = size - entries.size();
			if (skip > 0) {
				buffer.skip(skip);
			}
			break;
		case 0x810C0100:
			route(device.auxBus, panCodec);
			break;
		case 0x82040000:
			route(device.inputBus, gainCodec);
			break;
		case 0x82070000:
			route(device.inputBus, nameCodec);
			break;
		case 0x82120000:
			route(device.auxBus, nameCodec);
			break;
		case 0x821A0000:
			route(device.matrixBus, gainCodec);
			break;
		case 0x821D0000:
			route(device.matrixBus, nameCodec);
			break;
		case 0x82250000:
			route(device.fxReturnBus, nameCodec);
			break;
		case 0x822C0000:
			route(device.mixBus, nameCodec);
			break;
		case 0x82360000:
			route(device.fxSendBus, nameCodec);
			break;
		default:
			// Unknown ids are skipped by their size, so later records in the packet still line up.
			buffer.skip(size);
			break;
		}
	}
	
	/**
	 * Every method does nothing; MixerSession holds one of these until a connection supplies a
	 * real parser.
	 */
	public static final class NoOpListener implements DataListener {
		
		@Override
		public final void receive(byte[] buf, int len) {
		}
		
		@Override
		public final void sendValues(int attributeId, int... data) {
		}
		
		@Override
		public final void queueValues(int attributeId, int... data) {
		}
		
		@Override
		public final void setMono(boolean mono) {
		}
		
		@Override
		public final void request(int attributeId) {
		}
		
		@Override
		public final void begin() {
		}
		
		@Override
		public final void commit() {
		}
		
		@Override
		public final void refresh() {
		}
		
		@Override
		public final void pause() {
		}
		
		@Override
		public final void release() {
		}
	}
	
	/**
	 * Values are read through levelReader, so the mapper consumes bytes of the current record's
	 * payload at the shared buffer position.
	 */
	protected final void route(BusRouteConfig bus, ValueCodec codec) {
		mapper.map(bus, codec, levelReader);
	}
	
	@Override
	public final void sendValues(int attributeId, int... data) {
	}
	
	@Override
	public final void queueValues(int attributeId, int... data) {
	}
	
	@Override
	public final void setMono(boolean mono) {
	}
	
	@Override
	public final void request(int attributeId) {
	}
	
	@Override
	public final void begin() {
	}
	
	@Override
	public final void commit() {
	}
	
	@Override
	public final void refresh() {
	}
	
	@Override
	public final void pause() {
	}
	
	@Override
	public final void release() {
	}
	
	/**
	 * Reads floats stored as unsigned bytes offset by 126.
	 */
	public static final class OffsetFloatReader implements FloatReader {
		
		private final ArrayByteBuffer buffer;
		
		private OffsetFloatReader(ArrayByteBuffer buffer) {
			this.buffer = buffer;
		}
		
		@Override
		public final float read() {
			// Masking makes the byte unsigned before the offset, so byte 0 gives -126, byte 126
			// gives 0 and byte 255 gives 129.
			return (buffer.readByte() & 0xff) - 126;
		}
	}
}

/*
 * Turns named properties into device packets: writeArray feeds incoming value arrays through find
 * as numbered parameter messages, find holds float values in the dispatcher's timer and sends
 * others at once, and handle encodes the name and value into a packet sent through the handler.
 * One Message instance is reused for every write.
 */
package lorviDex.device3;

import lorviDex.dispatch2.TimeoutDispatcher;
import lorviDex.observe.Property;
import lorviDex.protocol.Packet;
import lorviDex.packet.PacketBuilder;
import lorviDex.packet.PacketHeader;
import lorviDex.message3.Message;

import java.io.UnsupportedEncodingException;

final public class ParameterWriter extends TimeoutDispatcher {
	/**
	 * Reused for every write made here, so its name and value hold only the latest call.
	 */
	private final Message message = new Message();

	public ParameterWriter() {
		super(80);
	}

	@Override public final <T> void find(Property<T> property) {
		// Float values are passed through the timer instead of being sent at once
		if(property.getValue() instanceof Float) {
			// Held in the timer keyed by property name rather than sent now.
			this.timer.put(property.getName(), property);
		}
		else {
			this.handle(property);
		}
	}
	@Override public final void handle(Property<?> property) {
		PacketBuilder builder = new PacketBuilder();
		builder.header = new PacketHeader();
		builder.header.kind = 19;

		// Prefixes are stripped in the order /cfg/, /name/, /show/ and the rest must parse as an
		// integer index; "/cfg/12" gives flags 0x10200 and index 12. A non-numeric rest throws
		// NumberFormatException.
		String name = property.getName();
		if(name.startsWith("/cfg/")) {
			name = name.substring(5); // strip "/cfg/"
			builder.flags = 0x10200;
		}
		if(name.startsWith("/name/")) {
			name = name.substring(6); // strip "/name/"
			builder.header.kind = 24;
		}
		if(name.startsWith("/show/")) {
			name = name.substring(6); // strip "/show/"
			builder.flags = 0x10300;
		}
		builder.index = Integer.parseInt(name);

		Object value = property.getValue();
		// Booleans become 1 or 0 and floats their raw bits; a string that fails to encode is
		// reported and nothing is sent.
		if(value instanceof Boolean) {
			builder.value = ((Boolean) value) ? 1 : 0;
		}
		else if(value instanceof Float) {
			builder.value = Float.floatToIntBits((Float) value);
		}
		else if(value instanceof Integer) {
			builder.value = (Integer) value;
		}
		else if(value instanceof String) {
			try {
				builder.setName((String) value);
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
		}
		byte[] data = builder.build().toBytes();
		this.handler.sendPacket(data);
	}

	/** The values held back by the timer and not sent yet, by property name. */
	public final java.util.Map<String, ?> pendingEntries() {
		return this.timer.entries;
	}

	/**
	 * The /name/ prefix makes handle send a command 24 packet, and string values skip the timer.
	 */
	public final void sendName(int index, String value) {
		this.message.name = "/name/" + index;
		this.message.value = value;
		this.find(this.message);
	}

	public final int writeArray(Packet packet, String prefix) {
		// Bits 28-31 select the layout of the array
		final int type = (packet.typeWord() >> 28) & 0xf;
		switch(type) {
			case 0: // fall through
			case 1: {
				// Layouts 0 and 1 number values consecutively: start 10, count 3 and prefix
				// "/cfg/" write /cfg/10, /cfg/11 and /cfg/12.
				int index = packet.startIndex();
				int count = packet.count();
				for(int i = 0; i < count; i++) {
					int value = packet.valueAt(i);
					this.message.name = prefix + (index + i);
					this.message.value = value;
					this.find(this.message);
				}
				return count;
			}
			case 2: {
				// Entries alternate between a value and the index of the next value
				final int words = (packet.count() + 1) / 2;
				int index = packet.startIndex();
				int j = 0;
				int sent = 0;
				while(true) {
					int value = packet.valueAt(j++);
					this.message.name = prefix + index;
					this.message.value = value;
					this.find(this.message);
					if(++sent >= words) return words;
					index = packet.valueAt(j++);
				}
			}
			// Other layouts write nothing and add no progress.
			default: return 0;
		}
	}
}

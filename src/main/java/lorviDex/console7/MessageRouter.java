/*
 * Encodes outgoing property values with MessageEncoder and matches decoded incoming messages to
 * pending request properties by name. Meter messages go to the MeterListener that
 * ConsoleConnection sets.
 */
package lorviDex.console7;

import lorviDex.call.CallCodec;
import lorviDex.client.BaseClient;
import lorviDex.data.DataAdapter;
import lorviDex.logging.Log;
import lorviDex.meters4.MeterListener;
import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.text.PathUtil;

public final class MessageRouter extends Dispatcher {
	MeterListener meters;

	@Override
	public final <T> void sendValue(lorviDex.observe.Property<T> property) {
		byte[] packet;

		packet = lorviDex.call.MessageEncoder.encodeMessage(property);
		// Each value packet is sent twice, back to back.
		handler.sendPacket(packet);
		handler.sendPacket(packet);
	}

	@Override
	public final <T> void setEntryValue(lorviDex.observe.Property<T> property, int index) {
		// Index 0 sends the name with an integer: a Float is truncated toward zero and any other
		// value type sends 0. All other indexes use the full encoding.
		if (index == 0) {
			BaseClient client = handler;
			int intValue = 0;
			Object value;

			if ((value = property.getValue()) instanceof Float) {
				intValue = ((Float) value).intValue();
			} else if (value instanceof Integer) {
				intValue = (Integer) value;
			}
			client.sendPacket(CallCodec.encodeStringInt(property.getName(), intValue));
		} else {
			sendValue(property);
		}
	}

	@Override
	public final Property<?> find(lorviDex.message3.Message message) {
		if (message.name.startsWith("/meters")) {
			// Only type 4 meter messages are forwarded, and only once meters is set. Every
			// "/meters" message returns null.
			if (message.type == 4 && meters != null) {
				meters.onMessage(message);
			}
			return null;
		} else {
			lorviDex.observe.Property<?> property;

			// Fallback: a "node" reply of type 3 carries a path in its value, which is normalized
			// and looked up under "/node" plus that path.
			if ((property = requests.get(message.name)) == null && message.name.equals("node") && message.type == 3) {
				String query = PathUtil.normalizePath((String) message.value);
				property = requests.get("/node"+ query);
			}
			if (property != null) {
				try {
					property.setMessage(message);
					return property;
				} catch (Exception e) {
					// If applying the value throws, the error is logged and null is returned, so
					// no sync worker is woken.
					Log.error(e);
				}
			}
			return null;
		}
	}

	@Override
	public final byte[] encode(DataAdapter property) {
		return lorviDex.call.MessageEncoder.encodeMessage(property);
	}

	@Override public final MeterListener getTransform() { return meters; }
}

/*
 * Turns a property change into a typed value request on the device, choosing the wire type from
 * the property's Java value type. setHandler must run first, since it supplies the device every
 * send uses.
 */
package lorviDex.yamaha;

import lorviDex.client.BaseClient;
import lorviDex.device.Device;
import lorviDex.message2.Value;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.protocol.ParameterProtocol;

public final class ParameterWriter extends ParameterProtocol {
	
	private Device mixer;
	
	@Override
	public final void setHandler(BaseClient<?, ?> handler, ConsoleBase<?> rack) {
		super.setHandler(handler, rack);
		this.mixer = (Device) handler.getSettings();
	}
	
	@Override
	public final <T> void send(Property<T> property) {
		sendAs(property, -1);
	}
	
	@Override
	public final <T> void sendAs(Property<T> property, int type) {
		String name = property.getName();
		Object value = property.getValue();
		
		if (value instanceof String) {
			mixer.requestProperty(name, new Value.StringValue((String) value));
		}
		else if (value instanceof Float) {
			// Floats are truncated toward zero, e.g. 3.9f sends 3 and -2.5f sends -2; type 4 picks
			// a 16-bit unsigned array, type 3 a 32-bit unsigned one, and anything else, including
			// send's -1, a signed 32-bit array.
			int v = ((Float) value).intValue();
			if (type == 4) {
				mixer.requestProperty(name, new Value.UInt16ArrayValue(new int[] {v}));
			}
			else if (type == 3) {
				mixer.requestProperty(name, new Value.UInt32ArrayValue(new int[] {v}));
			}
			else {
				mixer.requestProperty(name, new Value.Int32ArrayValue(new int[] {v}));
			}
		}
		else if (value instanceof Integer) {
			// Integers and booleans always go as one-element 32-bit unsigned arrays whatever the
			// type, with true as 1 and false as 0; values of any other type send nothing.
			int v = (Integer) value;
			mixer.requestProperty(name, new Value.UInt32ArrayValue(new int[] {v}));
		}
		else if (value instanceof Boolean) {
			int v = ((Boolean) value) ? 1 : 0;
			mixer.requestProperty(name, new Value.UInt32ArrayValue(new int[] {v}));
		}
	}
}

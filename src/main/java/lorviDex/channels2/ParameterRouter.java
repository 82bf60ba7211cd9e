/*
 * Sends parameter values to the console as Packets. setHandler must run first, since it binds the
 * session's transport and request router, which sendMessage uses. A parameter's name is read as
 * channel and type numbers, and the router supplies the id for that channel. The value is encoded
 * as the payload and the packet is sent, and any failing step drops the message without notice.
 */
package lorviDex.channels2;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.client.BaseClient;
import lorviDex.console2.MixerController;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.protocol.Packet;
import lorviDex.util.ByteStrings;
import lorviDex.transport4.RequestRouter;
import lorviDex.transport4.Transport;

import java.util.ArrayList;
import java.util.List;

public final class ParameterRouter extends Dispatcher {
	
	private Transport transport;
	private RequestRouter router;
	
	public final List<Property<?>> pendingParameters = new ArrayList<Property<?>>();
	
	@Override
	public final void setHandler(BaseClient<?, ?> session, ConsoleBase<?> state) {
		
		super.setHandler(session, state);
		transport = ((MixerController) session).getTransport();
		router = transport.router;
		
	}
	
	@Override
	public final void onChanged(Property<?> parameter, int mode) {
		
		// A mode-2 change is remembered and passed on as mode 1, so the superclass never sees mode
		// 2. The list is never cleared here and may hold a parameter twice.
		if (mode == 2) {
			
			pendingParameters.add(parameter);
			super.onChanged(parameter, 1);
			
			return;
			
		}
		
		super.onChanged(parameter, mode);
		
	}
	
	@Override
	public final <T> void find(Property<T> parameter) { sendMessage(parameter.getName(), parameter.getValue(), -1); }
	
	public final <T> void sendParameterIndexed(Property<T> parameter, int id) { sendMessage(parameter.getName(), parameter.getValue(), id); }
	
	/**
	 * The parameters registered with the router but the held-back ones (getActiveRequests: the
	 * sync asks for those of mode 2 apart, without waiting), numbered in the order they are listed.
	 */
	public final java.util.Map<Integer, Property<?>> parameters() {
		java.util.Map<Integer, Property<?>> found = new java.util.LinkedHashMap<Integer, Property<?>>();
		for (Property<?> parameter : getActiveRequests().values()) if (!pendingParameters.contains(parameter)) found.put(found.size(), parameter);
		return found;
	}
	
	private void sendMessage(String key, Object data, int targetId) {
		
		int[] dir;
		
		// A name such as "12/4" gives channel 12 and packet type 4, and a name with fewer than two
		// parts is dropped.
		if ((dir = ByteStrings.splitInts(key, '/')).length < 2) return;
		
		int layer = dir[0];
		Integer id;
		
		if ((id = router.idMap.get(layer)) == null) return;
		
		Packet event;
		
		if (!encodeValue(event = new Packet(), data, targetId)) return;
		
		event.channel = layer;
		event.id = id.intValue();
		event.type = dir[1];
		
		transport.send(event);
		
	}
	
	private static boolean encodeValue(Packet event, Object data, int targetId) {
		
		int value;
		
		// Floats are truncated toward zero, so 3.7 is sent as 3 and -1.5 as -1, each in two
		// big-endian bytes.
		if (data instanceof Float) value = (int) ((Float) data).floatValue();
		else {
			
			if (data instanceof Boolean) {
				
				event.payload = new byte[1];
				event.payload[0] = (byte) (((Boolean) data ? 1 : 0));
				
				return true;
				
			}
			if (!(data instanceof Integer)) {
				
				if (data instanceof String) {
					
					String string;
					// getBytes uses the platform default charset. The payload is one byte longer,
					// so it ends with a zero byte.
					byte[] bytes = (string = (String) data).getBytes();
					
					event.payload = new byte[bytes.length + 1];
					System.arraycopy(bytes, 0, event.payload, 0, bytes.length);
					
					return true;
					
				}
				if (data instanceof byte[]) {
					
					event.payload = (byte[]) data;
					
					return true;
					
				}
				
				return false;
				
			}
			
			value = ((Integer) data).intValue();
			
			// Only targetId 1 makes an Integer a single byte, which keeps only its low eight bits:
			// 300 is sent as 44.
			if (targetId == 1) {
				
				event.payload = new byte[] {
						
						(byte) value
						
				};
				
				return true;
				
			}
			
		}
		
		event.payload = new byte[2];
		ByteBuffer2.bigEndian.writeShort(event.payload, 0, value);
		
		return true;
		
	}
	
}

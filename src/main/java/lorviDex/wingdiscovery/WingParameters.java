/*
 * Encodes property changes as typed messages and sends them over the WingChannel link that
 * setHandler stores, so setHandler must run before any send. Each message is keyed by a hash of
 * the property name. find hands float values to the timer under their name and sends every other
 * value at once through handle. onRemoved records nodes by name hash, and IndexListener sends a
 * delete message when a recorded node's value becomes null.
 */
package lorviDex.wingdiscovery;

import lorviDex.dispatch2.TimeoutDispatcher;
import lorviDex.frame.FrameCodec;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.table.Hashing;
import lorviDex.values.DeleteValue;
import lorviDex.values.EmptyValue;
import lorviDex.values.FloatValue;
import lorviDex.values.IntValue;
import lorviDex.values.LargeIntValue;
import lorviDex.values.LongStringValue;
import lorviDex.values.StringValue;

import lorviDex.client.BaseClient;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.runtime.RuntimeConfig;
import lorviDex.wingchannel.WingChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Sends parameter changes to a Wing console. */
public final class WingParameters extends TimeoutDispatcher
{
	/**
	 * Both maps go from a name hash to its node; a later node with the same hash replaces the
	 * earlier one.
	 */
	final Map<Integer, Property<?>> namedParams = new HashMap<Integer, Property<?>>(), indexedParams = new HashMap<Integer, Property<?>>();
	final Message store = new Message();
	
	
	/** The link the values are sent over; the client's settings, handed over with the client. */
	WingChannel output;
	/** Set once the connection asked to start. */
	private final AtomicBoolean ready = new AtomicBoolean();
	
	
	WingParameters()
	{
		super(80);
		
		store.args = new Object[1];
	}
	
	
	@Override
	public final void setHandler(final BaseClient<?, ?> client, final ConsoleBase<?> console)
	{
		super.setHandler(client, console);
		
		// The client is the Wing connection, whose settings are the link to the console.
		output = (WingChannel) client.getSettings();
		// Hands the link in to the target's settings, from which the console builds its meter router.
		RuntimeConfig runtime = (RuntimeConfig) console.getContext().getSettings();
		runtime.sampleRate = output.io;
		runtime.options = output.sendQueue;
	}
	
	
	/** Whether the connection asked to start. */
	final AtomicBoolean readyState()
	{
		return ready;
	}
	
	
	@Override
	public final void onRemoved(final Property<?> node)
	{
		final String name = node.getName();
		
		if(name.startsWith(""))
		{
			// The key hashes the name after its first four characters; a shorter name makes
			// substring throw.
			final int key = Hashing.hash(name.substring(4));
			
			indexedParams.put(key, node);
			
			node.addListener(new IndexListener(key));
		}
		else
			namedParams.put(Hashing.hash(name), node);
	}
	
	
	final class IndexListener implements DataListener
	{
		final int index;
		
		
		IndexListener(final int index)
		{
			this.index = index;
		}
		
		
		@Override
		public final void dataChanged(final Object value, final Object stamp)
		{
			// Only a null value sends anything; the delete carries the key the listener was made
			// with.
			if(value == null)
			{
				DeleteValue i = new DeleteValue();
				i.context = index;
				output.send(FrameCodec.encodeMessage(i));
			}
		}
	}
	
	
	@Override
	public final <T> void find(final Property<T> msg)
	{
		if(msg.getValue() instanceof Float)
			timer.put(msg.getName(), msg);
		else
			handle(msg);
	}
	
	
	@Override
	public final void handle(final Property<?> msg)
	{
		final int key = Hashing.hash(msg.getName());
		Object value = msg.getValue();
		
		// Booleans go as IntValue 1 or 0; a null value or any type besides Boolean, Integer, Float
		// and String sends nothing.
		if(value instanceof Boolean)
		{
			IntValue m = new IntValue();
			m.context = key;
			m.value = ((boolean) (Boolean) value) ? 1 : 0;
			
			output.send(FrameCodec.encodeMessage(m));
		}
		
		else if(value instanceof Integer)
		{
			final int n = (int) (Integer) value;
			
			// Values below 63, negatives included, use IntValue; 63 and above use LargeIntValue;
			// e.g. 62 and 63 fall on either side.
			if(n < 63)
			{
				IntValue m = new IntValue();
				m.context = key;
				m.value = n;
				
				output.send(FrameCodec.encodeMessage(m));
			}
			else
			{
				IntValue m = new LargeIntValue();
				m.context = key;
				m.value = n;
				
				output.send(FrameCodec.encodeMessage(m));
			}
		}
		
		else if(value instanceof Float)
		{
			FloatValue m = new FloatValue();
			m.context = key;
			m.value = (float) (Float) value;
			
			output.send(FrameCodec.encodeMessage(m));
		}
		
		else if(value instanceof String)
		{
			String s = (String) value;
			
			// An empty string sends EmptyValue with no text; under 64 characters uses StringValue,
			// 64 or more LongStringValue, counting UTF-16 chars.
			if(s.isEmpty())
			{
				EmptyValue m = new EmptyValue();
				m.context = key;
				
				output.send(FrameCodec.encodeMessage(m));
			}
			else if(s.length() < 64)
			{
				StringValue m = new StringValue();
				m.context = key;
				m.text = s;
				
				output.send(FrameCodec.encodeMessage(m));
			}
			else
			{
				LongStringValue m = new LongStringValue();
				m.context = key;
				m.text = s;
				
				output.send(FrameCodec.encodeMessage(m));
			}
		}
	}
	
	
	public static byte[] preamble()
	{
		// The bytes pass through FrameCodec.unescape like the connect request.
		return FrameCodec.unescape(new byte[] {-38,-36});
	}
}

/*
 * Writes metering packets into the console model. onPacket picks a layout by packet type and reads
 * the payload as consecutive 16-bit values over channel ranges given by BusRouteConfig offsets and
 * counts. Each value goes to a channel property, an effect port, the RTA levels or an effect
 * meter. One ByteReader serves all steps of a packet, so the order of calls is the payload layout,
 * and one missing or extra read shifts every later value. Types 0x1001, 0x1005 and 0x1006 are
 * ignored.
 */
package lorviDex.console2;

import lorviDex.channel5.Channel;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.meter.LevelMeter;
import lorviDex.mixer11.BaseMixer;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;
import lorviDex.bytes.ByteReader;
import lorviDex.routing.BusRouteConfig;
import lorviDex.rta.RtaState;

public class StateUpdater implements Meters {
	
	protected final ConsoleBase<? extends ChannelLayout> model;
	/**
	 * When this is null, type 0x1009 is skipped entirely.
	 */
	protected final EffectChain<?> effects;
	
	public StateUpdater(BaseMixer mixer) {
		
		model = mixer;
		effects = mixer.effects;
		
	}
	
	@Override
	public void onPacket(Packet packet) {
		
		switch (packet.type) {
			
			case 0x1001:
				return;
				
			case 0x1002:
				
				// Inputs carry one value and outputs two. The pan values come first (curveInAlt,
				// curveOutAlt), then the levels (curveIn, curveOut).
				ByteReader levelReader = new ByteReader(packet.payload);
				setPans(levelReader, model.model.inputBus);
				setPansAndSends(levelReader, model.model.outputs);
				setLevels(levelReader, model.model.inputBus);
				setLevelsAndSends(levelReader, model.model.outputs);
				return;
				
			case 0x1003:
				
				ByteReader delayReader = new ByteReader(packet.payload);
				setDelays(delayReader, model.model.inputBus);
				setDelayMaxes(delayReader, model.model.outputs);
				return;
				
			case 0x1004:
				
				ByteReader reader = new ByteReader(packet.payload);
				
				BusRouteConfig routing = model.model.inputBus;
				
				// Gate meters are the raw value divided by 256 without the +18 offset, so -2560
				// gives -10.0. This loop indexes channels from 0, not from the range's offset.
				for (int i=0; i < routing.count; i++)
					model.channels[i].gate.meter.setValue(reader.readShort()/256f);
				
				routing = model.model.outputs;
				
				for (int i=0; i < routing.count; i++) {
					
					// Each output reports two values and the lower one is kept: -512 and -1024
					// give -4.0.
					float value = Math.min(reader.readShort(), reader.readShort());
					model.channels[routing.offset + i].gate.meter.setValue(value/256f);
					
				}
				
				setGains(reader, model.model.inputBus);
				
				// routing still holds the outputs here, so this loop fills the outputs' dynamics
				// meters.
				for (int i=0; i < routing.count; i++) {
					
					float value = Math.min(reader.readShort(), reader.readShort());
					model.channels[routing.offset + i].dynamics.meter.setValue(value/256f);
					
				}
				
				return;
				
			case 0x1005:
			case 0x1006:
				return;
				
			case 0x1007:
				
				ByteReader r = new ByteReader(packet.payload);
				setPans(r, model.model.faders);
				setPansAndSends(r, model.model.pans);
				setPans(r, model.model.sends);
				setPansAndSends(r, model.model.auxSends);
				setPansAndSends(r, model.model.fxSendBus);
				
				BusRouteConfig groupBus;
				
				// An empty group bus adds nothing, not even the extra value. With channels, one
				// more value follows the group bus's own values and is read and dropped, and this
				// rule repeats in the level and delay passes.
				if ((groupBus = model.model.groupBus).count > 0) {
					
					setPans(r, groupBus);
					r.readShort();
					
				}
				
				setPans(r, model.model.mixBus);
				setPansAndSends(r, model.model.matrixBus);
				
				// The second pass walks the same ranges in the same order for levels, and the
				// third pass does so for delays.
				setLevels(r, model.model.faders);
				setLevelsAndSends(r, model.model.pans);
				setLevels(r, model.model.sends);
				setLevelsAndSends(r, model.model.auxSends);
				setLevelsAndSends(r, model.model.fxSendBus);
				
				if (groupBus.count > 0) {
					
					setLevels(r, groupBus);
					r.readShort();
					
				}
				
				setLevels(r, model.model.mixBus);
				setLevelsAndSends(r, model.model.matrixBus);
				
				setDelays(r, model.model.faders);
				setDelayMaxes(r, model.model.pans);
				setDelays(r, model.model.sends);
				setDelayMaxes(r, model.model.auxSends);
				setDelayMaxes(r, model.model.fxSendBus);
				
				if (groupBus.count > 0) {
					
					setDelays(r, groupBus);
					r.readShort();
					
				}
				
				setDelays(r, model.model.mixBus);
				setDelayMaxes(r, model.model.matrixBus);
				return;
				
			case 0x1008:
				
				ByteReader buffer = new ByteReader(packet.payload);
				
				setGains(buffer, model.model.faders);
				setGainPairs(buffer, model.model.pans);
				setGains(buffer, model.model.sends);
				setGainPairs(buffer, model.model.auxSends);
				setGainPairs(buffer, model.model.fxSendBus);
				setGains(buffer, model.model.groupBus);
				// Here the extra value after the group bus is read even when the group bus is
				// empty.
				buffer.readShort();
				setGains(buffer, model.model.mixBus);
				setGainPairs(buffer, model.model.matrixBus);
				
				return;
				
			case 0x1009:
				
				if (effects == null) return;
				
				ByteReader metering = new ByteReader(packet.payload);
				
				// Modules come in pairs: each reads two input values and drops a third. Each odd
				// module then reads four outputs, the previous module's two before its own, and
				// skips 20, so modules 0 to 7 must exist.
				for (int i=0; i < 8; i++) {
					
					EffectModule module = effects.modules[i];
					
					module.inputPorts[0].setValue(decodeLevel(metering.readShort()));
					module.inputPorts[1].setValue(decodeLevel(metering.readShort()));
					metering.readShort();
					
					if (i%2 == 0) continue;
					
					EffectModule prev = effects.modules[i-1];
					
					prev.outputPorts[0].setValue(decodeLevel(metering.readShort()));
					prev.outputPorts[1].setValue(decodeLevel(metering.readShort()));
					module.outputPorts[0].setValue(decodeLevel(metering.readShort()));
					module.outputPorts[1].setValue(decodeLevel(metering.readShort()));
					
					metering.skip(20);
					
				}
				
				return;
				
			case 0x100a:
				
				applyGraphicEq(packet);
				return;
				
		}
		
	}
	
	protected final void applyGraphicEq(Packet packet) {
		
		ByteReader reader = new ByteReader(packet.payload);
		
		RtaState eq;
		// Without RTA state nothing is read, including the effect meter values later in the
		// payload.
		if ((eq = model.rta) == null) return;
		
		int activeChannel = eq.mode.getValue();
		
		float[] levels = eq.levels.getValue();
		
		//two blocks of 31 bands; the mode selects which block is read, the other one is skipped
		
		if (activeChannel == 0) {
			
			for (int i=0; i < 31; i++) levels[i] = decodeLevel(reader.readShort());
			
			// 62 matches 31 two-byte values, so both branches leave the reader past both blocks.
			reader.skip(62);
			
		}
		else {
			
			reader.skip(62);
			
			for (int i=0; i < 31; i++) levels[i] = decodeLevel(reader.readShort());
			
		}
		
		// The array from getValue is filled in place and then handed back through setValue.
		eq.levels.setValue(levels, null);
		
		//the remaining values go to the effect meters
		
		if (model.effects == null) return;
		
		LevelMeter[] meters = model.effects.meters;
		
		// One value per effect meter follows the two band blocks.
		for (int i=0; i < meters.length; i++) meters[i].level = decodeLevel(reader.readShort());
		
	}

	/**
	 * Raw values are in 1/256 steps shifted by 18: -4608 gives 0.0, 0 gives 18.0 and 1280 gives
	 * 23.0.
	 */
	public static float decodeLevel(int value) { return (value/256f) + 18f; }
	
	/**
	 * The remaining Meters callbacks do nothing here.
	 */
	@Override public final void onIntArray(int id, int... values) { }
	@Override public final void onIntArrayAlt(int id, int... values) { }
	@Override public final void onBoolean(boolean value) { }
	@Override public final void onInt(int value) { }
	@Override public final void onStart() { }
	@Override public final void onStop() { }
	@Override public final void onReset() { }
	@Override public final void onSync() { }
	@Override public final void onIdle() { }
	@Override public final void onMessage(Message message) { }
	
	/**
	 * Every helper below reads the channels from offset up to offset+count and moves the reader
	 * forward; a count of 0 reads nothing. The dynamics values of a channel without dynamics (the
	 * FX returns and FX sends) are read past, as the other consoles' meter readers do
	 * (console3.HdSession).
	 */
	private void setLevels(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) model.channels[i].curveIn.setValue(decodeLevel(reader.readShort()));
		
	}
	
	/**
	 * Each channel takes two values, the first to curveIn and the second to curveOut.
	 */
	private void setLevelsAndSends(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) {
			
			Channel channel = model.channels[i];
			channel.curveIn.setValue(decodeLevel(reader.readShort()));
			channel.curveOut.setValue(decodeLevel(reader.readShort()));
			
		}
		
	}
	
	private void setPans(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) model.channels[i].curveInAlt.setValue(decodeLevel(reader.readShort()));
		
	}
	
	private void setPansAndSends(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) {
			
			Channel channel = model.channels[i];
			channel.curveInAlt.setValue(decodeLevel(reader.readShort()));
			channel.curveOutAlt.setValue(decodeLevel(reader.readShort()));
			
		}
		
	}
	
	private void setGains(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) {
			
			// The value is read before the null check, so a channel without dynamics still uses
			// its slot. Gains are raw/256, like the gate meters.
			float value = reader.readShort();
			if (model.channels[i].dynamics == null) continue;
			model.channels[i].dynamics.meter.setValue(value/256f);
			
		}
		
	}
	
	private void setGainPairs(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) {
			
			// The lower of the two values is kept, as for the output gate meters.
			float value = Math.min(reader.readShort(), reader.readShort());
			if (model.channels[i].dynamics == null) continue;
			model.channels[i].dynamics.meter.setValue(value/256f);
			
		}
		
	}
	
	private void setDelays(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) {
			
			float value = decodeLevel(reader.readShort());
			if (model.channels[i].dynamics == null) continue;
			model.channels[i].dynamics.level.setValue(value);
			
		}
		
	}
	
	private void setDelayMaxes(ByteReader reader, BusRouteConfig throughs) {
		
		for (int i=throughs.offset; i < throughs.offset + throughs.count; i++) {
			
			float maxDelay = decodeLevel(reader.readShort());
			float delay = decodeLevel(reader.readShort());
			if (model.channels[i].dynamics == null) continue;
			// The larger of the two decoded values is kept: raw 256 and -256 give 19 and 17, so
			// 19.
			model.channels[i].dynamics.level.setValue(Math.max(maxDelay, delay));
			
		}
		
	}
	
}

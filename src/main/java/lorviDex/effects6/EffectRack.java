/*
 * Represents one effect rack. It owns eight shared parameter blocks, eight input and eight output
 * peak ports, 109 float slots, and a mode value holding the selected preset index. getModule maps
 * a preset index to a new preset node, and presets fetch their controls from the shared blocks by
 * index and key. Each SharedParams keeps the console's last state for its route and copies
 * incoming control values into per-key adapters. When a control changes locally, it sends the
 * whole control map back with the current values.
 */
package lorviDex.effects6;

import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.observe.DataListener;
import lorviDex.eq.PathCodec;
import lorviDex.settings3.LinkedBoolFactory;
import lorviDex.settings3.ParameterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import serialisation.ConsoleValueOuterClass.ConsoleValue;
import serialisation.ConsoleValueOuterClass.ConsoleValueMap;

public final class EffectRack extends EffectModule
{
	private final List<SharedParams> shared = new ArrayList<>();

	/**
	 * Position i is the preset index that getModule switches on and that RackSet matches slot
	 * names against; entry 0 is the empty preset.
	 */
	String[] presetNames = { "", "EnlightenmentBass", "MultibandCompressor", "Ambience", "Automixer", "ChamberReverb",
			"DN780", "HallReverb", "PlateReverb", "VintageRoom", "M350Reverb", "Vss3", "VSS4", "Delay", "LostInEcho",
			"StereoDelay", "OceanEQ", "GEQ", "TC2290", "PIE", "Red3Comp" };
	
	private final FloatValue[] slots = new FloatValue[109];

	public EffectRack(RackSet rackSet, int index, MixerChannelModule channel) {
		super(rackSet, index);
		
		// The mode starts at 0, the empty preset; RackSet reads and sets this value by preset
		// index.
		modeParameter = DataAdapter.ofValue(Integer.valueOf(0));
		modeParameter.addListener(this);
		
		Dispatcher dispatcher = channel.getConnection();
		
		// One shared parameter block per property route 0 to 7; presets pick them by index via
		// getSharedParams.
		for (int i = 0; i < 8; i++) {
			// Routes differ only in the rack index and the trailing property number, so each block
			// of each rack gets its own message key.
			String route = PathCodec.messageKey(
					"msg:SharedParameter;", "enVirtualInternalFX/",
					index, "properties/" + i);
			SharedParams sp = new SharedParams(route, channel);
			shared.add(sp);
			dispatcher.onRemoved(sp);
		}
		
		inputPorts = new PeakValue[8];
		outputPorts = new PeakValue[8];
		
		for (int i = 0; i < inputPorts.length; i++) {
			inputPorts[i] = new PeakValue();
			outputPorts[i] = new PeakValue();
		}
		
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new FloatValue();
		}
		
		replaceModule(0);
	}
	
	public final SharedParams getSharedParams(int index) {
		// Valid indices are 0 to 7; List.get throws IndexOutOfBoundsException for any other index.
		return shared.get(index);
	}

	@Override
	public final FloatValue getParameter(int index) {
		// Valid indices are 0 to 108.
		return slots[index];
	}
		
	@Override
	public final EffectNode<?> getModule(int index)
	{
		// Preset indices without a case, such as 0, 2, 4 and 7 to 9, fall through to an empty
		// ModuleSlot.
		switch (index) {
		case 1:
			return new EnlightenmentBassEffect(this);
		case 3:
			return new AmbientReverb(this);
		case 5:
			return new ChamberReverb(this);
		case 6:
			return new Dn780Reverb(this);
		case 10:
			return new TcM350Delay(this);
		case 11:
			return new Vss3Reverb(this);
		case 12:
			return new Vss4Reverb(this);
		case 13:
			return new DelayEffect(this);
		case 14:
			return new LostInEchoDelay(this);
		case 15:
			return new StereoDelay(this);
		case 16:
			return new OceanEq(this);
		case 17:
			return new GraphicEq(this);
		case 18:
			return new Tc2290Delay(this);
		case 19:
			return new PieEffect(this);
		case 20:
			return new Red3Comp(this);
		}
		return new ModuleSlot(this);
	}

	@Override
	public final ParameterInfo[] getPorts() {
        List<ParameterInfo> infos = new ArrayList<>();
		
		// The first entry is an empty slot at index 0; getModule(0) also returns a ModuleSlot, so
		// the loop never adds index 0 again.
		infos.add(new ParameterInfo(new ModuleSlot(slotIndex), 0));
		
        // only slots that hold a real effect are listed
        for(int i = 0; i < 21; i++){
			// Each call builds a fresh preset node for every index 0 to 20, only to test its type.
			EffectNode<?> mod = getModule(i);
			if (!(mod instanceof ModuleSlot)) {
				infos.add(new ParameterInfo(mod, i));
			}
        }
        
        ParameterInfo[] ports = new ParameterInfo[infos.size()];
        infos.toArray(ports);
        return ports;
	}
		
	public final class SharedParams extends ParameterBase implements DataListener<Object> {
		public final Map<String, LinkedBoolFactory> paramsByKey = new HashMap<>();
		
		public SharedParams(String key, ConsoleBase<?> console) {
			super(key, console);
		}
		
		public final LinkedBoolFactory getControl(String key) {
			LinkedBoolFactory value = paramsByKey.get(key);
			// Controls are created on first request, so a preset and an incoming console state
			// asking for the same key share one adapter.
			if (value == null) {
				value = new LinkedBoolFactory();
				// The initial 0.0 is set before the listener is added, so creating a control sends
				// nothing.
				value.setValue(Float.valueOf(0.0F), this);
				value.addListener(this);
				paramsByKey.put(key, value);
			}
			return value;
		}
		
		private ConsoleValue lastState;

		@Override
		public final void applyValue(ConsoleValue value) {
			if (value.hasMap()) {
				// States without a map or without a controls entry are ignored and leave lastState
				// unchanged.
				ConsoleValue controls = value.getMap().getContentsMap().get("controls");
				if (controls != null) {
					lastState = value;
					for (Entry<String, ConsoleValue> entry : controls.getMap().getContentsMap().entrySet()) {
						// getControl also creates adapters for keys no preset asked for, which
						// lets dataChanged find an adapter for every key in lastState.
						DataAdapter adapter = getControl(entry.getKey());

						ConsoleValue paramState = entry.getValue();
						Object newValue = null;
						if (paramState.hasFloat()) {
							newValue = Float.valueOf(paramState.getFloat());	
						}else if (paramState.hasInt32()) {
							newValue = Integer.valueOf(paramState.getInt32());
						}else if (paramState.hasBool()){
							newValue = paramState.getBool();
						}
						
						// Only values that differ are set, and they are set with a null origin, so
						// dataChanged does not send them straight back.
						if(newValue != null && !newValue.equals(adapter.getValue()))
						{
                            adapter.setValue(newValue, null);   
						}
					}
				}
			}
		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			// Nothing is sent until a console state has arrived, and changes with a null origin,
			// such as those from applyValue, are not echoed.
			if(lastState != null && origin != null)
			{
				ConsoleValue controls = lastState.getMap().getContentsMap().get("controls");
				ConsoleValueMap.Builder mapBuilder = controls.getMap().toBuilder();
				
				// Only keys present in the last console state are sent; a control holding a value
				// of another type keeps its old entry from the copied map.
				for (Entry<String, ConsoleValue> entry : controls.getMap().getContentsMap().entrySet()) {
					DataAdapter adapter = paramsByKey.get(entry.getKey());

					Object parValue =  adapter.getValue();
					ConsoleValue.Builder valueBuilder = ConsoleValue.newBuilder();
					
					if(parValue instanceof Float)
					{
						valueBuilder.setFloat(((Float)parValue).floatValue());
					}
					else if(parValue instanceof Integer)
					{
						valueBuilder.setInt32(((Integer)parValue).intValue());
					}
					else if(parValue instanceof Boolean)
					{
						valueBuilder.setBool(((Boolean)parValue).booleanValue());
					}
					else
					{
						continue;
					}
					
					mapBuilder.putContents(entry.getKey(), valueBuilder.build());		
				}
				
				// The rest of lastState is kept and only its controls entry is replaced; lastState
				// itself is not updated here.
				ConsoleValue.Builder stateBuilder = lastState.toBuilder();
				ConsoleValue.Builder controlsBuilder = ConsoleValue.newBuilder().setMap(mapBuilder);
				stateBuilder.setMap(stateBuilder.getMap().toBuilder().putContents("controls", controlsBuilder.build()));
				
				sendParameterUpdate(stateBuilder.build());
			}
		}
	}
}

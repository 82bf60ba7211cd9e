/*
 * Builds the set of 24 effect racks for a mixer channel and keeps each rack's selected preset in
 * step with a global list of preset names. The console sends that list to RackSlotParams, which
 * maps each name to a preset index and sets the rack's mode. When a rack's mode changes locally,
 * its SlotListener updates the stored name and sends the full list back. A global tap tempo
 * parameter is also created here.
 */
package lorviDex.effects6;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.format.Formatter2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.DataListener;
import lorviDex.params.TapTempoParameter;
import lorviDex.views.ModuleView;
import lorviDex.eq.PathCodec;
import lorviDex.settings3.ParameterBase;

import java.util.List;

import serialisation.ConsoleValueOuterClass.ConsoleValue;
import serialisation.ConsoleValueOuterClass.ConsoleValueList;

public final class RackSet extends EffectChain<EffectRack>
{
	public RackSet(MixerChannelModule channel) {
		new PathCodec(channel);

		TapTempoParameter tapParameter = new TapTempoParameter(
						0.25F, 2.0F, 0.005F, " s", "Global Tap", 0.5F) {
					@Override
					public String format(float value) {
						// toValue is multiplied by 1000 before formatting, so a value of 0.5
						// becomes 500.
						return Formatter2.formatElapsed(toValue(value) * 1000.0F);
					}
				};
		tapParameter.decimals = 3;

		mixParameter = channel.metering
				.createFloatWith("msg:enFloat;pt:enGlobals/0;param:TapTempoPeriod/0;", 0.5F, tapParameter);
		channel.getConnection().onRemoved(mixParameter);

		initModules(24);
		
		// modules must be filled before RackSlotParams is built, because both the size of its
		// slotNames and its listeners are taken from modules.
		modules = new EffectRack[24];
		
		for(int i = 0; i < modules.length; i++){
			EffectRack rack = new EffectRack(this, i, channel);
			modules[i] = rack;
		}
		
        RackSlotParams rackSlotParams = new RackSlotParams(
				PathCodec.messageKey("msg:SharedParameter;", "enGlobals/", 0, "FxRack"), channel);
        channel.getConnection().onRemoved(rackSlotParams);
	}	
	
	@Override
	public final ModuleView createView(int chainIndex, int channelIndex) {
		EffectRack rack = modules[chainIndex];
		ModuleView result = new ModuleView(chainIndex, this);

		// each channel owns a left/right pair of ports
		int index = channelIndex << 1;
		result.input1 = rack.inputPorts[index];
		result.input2 = rack.inputPorts[index + 1];
		result.output1 = rack.outputPorts[index];
		result.output2 = rack.outputPorts[index + 1];
		
		return result;
	}
	
	@Override
	public final EffectNode<?> getModuleAt(int kind, int index) {
		return null;
	}

	final class RackSlotParams extends ParameterBase
	{
		final String[] slotNames = new String[modules.length];
		
		public RackSlotParams(String path, ConsoleBase<?> console) {
			super(path, console);
			
			for (int i = 0; i < modules.length; i++) {
				modules[i].modeParameter.addListener(new SlotListener(i));
			}
		}
		
		@Override
		public final void applyValue(ConsoleValue value) {
			if (value.hasList()) {
				List<ConsoleValue> list = value.getList().getContentsList();
				// All names are cleared first, so racks beyond the end of the list, or with
				// non-string entries, fall back to the empty preset.
				for (int i = 0; i < slotNames.length; i++) {
					slotNames[i] = "";
				}
				
				// The list is expected to have no more entries than there are racks.
				for (int i = 0; i < list.size(); i++) {
					value = list.get(i);
					if (value.hasString()) {
						slotNames[i] = value.getString();
					}
				}
				
				for(int i = 0; i < slotNames.length; i++) {
					EffectRack rack = modules[i];
					String preset = slotNames[i];
					
					int presetIndex = 0;
					// A name that matches nothing keeps index 0; for example, "DN780" matches
					// index 6, while an unknown name selects the empty preset.
					for (int j = 0; j < rack.presetNames.length; j++) {
						if (rack.presetNames[j].equals(preset)) {
							presetIndex = j;
							break;
						}
					}
					
					if (presetIndex != rack.modeParameter.getValue().intValue()) {
						// The value is set with a null origin, so the SlotListener does not send
						// the list straight back.
						rack.modeParameter.setValue(Integer.valueOf(presetIndex), null);
					}
				}
			}
		}
	
		final RackSet getRackSet() {
			return RackSet.this;
		}
		
		final class SlotListener implements DataListener
		{
			private final int index;
			
			SlotListener(int index) {
				this.index = index;
			}

			@Override
			public final void dataChanged(Object newValue, Object origin) {
				// Only changes with an origin are sent, which excludes those made by applyValue.
				if(origin != null) {
					ConsoleValueList.Builder listBuilder = ConsoleValueList.newBuilder();
					
					slotNames[index] = getParams().getRackSet().modules[index].presetNames[
					                   getParams().getRackSet().modules[index].modeParameter.getValue().intValue()];
					
					for (String name : slotNames) {
						// Slots are null until the first list arrives, so they are sent as empty
						// strings.
						if (name == null) {
							name = "";
						}
						listBuilder.addContents(ConsoleValue.newBuilder()
								.setString(name));
					}
					
					ConsoleValue.Builder result = ConsoleValue.newBuilder().
					setList(listBuilder);
					
					getParams().sendParameterUpdate(result.build());
				}
			}
			
			private RackSlotParams getParams() {
				return RackSlotParams.this;
			}
		}
	}
}

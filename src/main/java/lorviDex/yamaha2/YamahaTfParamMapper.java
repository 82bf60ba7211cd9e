/*
 * Translates incoming console state commands into updates. Each known command code selects one bus
 * of the device and a codec, which are passed to route(). Three codes instead write a level value
 * into one parameter of every effect module. Unknown codes are ignored.
 */
package lorviDex.yamaha2;

import lorviDex.effect.EffectModule;
import lorviDex.engine.EngineTrack;
import lorviDex.mixer26.YamahaTfDevice;
import lorviDex.yamaha.MixerStateParser;

public final class YamahaTfParamMapper extends MixerStateParser<YamahaTfDevice> {
	
	public YamahaTfParamMapper(EngineTrack track) {
		super(track);
	}
	
	@Override
	public final void dispatchCommand(int command, int ch) {
		switch (command) {
			// Each code pairs a bus with the codec for its level, pan, send, mute, gain or name;
			// the same codec serves several buses.
			case 0x80010000 -> route(device.inputBus, levelCodec);
			case 0x80020000 -> route(device.inputBus, panCodec);
			case 0x80040000 -> route(device.inputBus, sendCodec);
			case 0x80070000 -> route(device.inputBus, mutedCodec);
			
			case 0x80090000 -> route(device.auxBus, levelCodec);
			case 0x800F0000 -> route(device.auxBus, mutedCodec);

			case 0x80100000 -> route(device.fxReturnBus, levelCodec);
			case 0x80130000 -> route(device.fxReturnBus, mutedCodec);
			
			case 0x801A0000 -> route(device.mixBus, levelCodec);
			case 0x801C0000 -> route(device.mixBus, sendCodec);
			case 0x801F0000 -> route(device.mixBus, mutedCodec);

			case 0x80200000 -> route(device.stereoMix, levelCodec);
			case 0x80210000 -> route(device.stereoMix, sendCodec);
			case 0x80250000 -> route(device.stereoMix, mutedCodec);
			
			case 0x80260000 -> route(device.mainBus, levelCodec);
			case 0x80280000 -> route(device.mainBus, sendCodec);
			case 0x802B0000 -> route(device.mainBus, mutedCodec);
			
			case 0x802C0000 -> route(device.sub, levelCodec);
			case 0x80300000 -> route(device.sub, mutedCodec);
			
			case 0x80420000 -> route(device.matrixBus, levelCodec);
			case 0x80450000 -> route(device.matrixBus, mutedCodec);
			
			case 0x82030000 -> route(device.inputBus, gainCodec);
			
			case 0x82050000 -> route(device.inputBus, nameCodec);
			case 0x821D0000 -> route(device.mixBus, nameCodec);
			case 0x82220000 -> route(device.stereoMix, nameCodec);
			case 0x82290000 -> route(device.mainBus, nameCodec);
			case 0x822E0000 -> route(device.sub, sendCodec);
			case 0x822E0100 -> route(device.sub, nameCodec);
			
			// These codes set parameter 0, 1 or 2 of the modules rather than routing to a bus.
			case 0x82310000 -> applyToModules(0);
			case 0x82320000 -> applyToModules(1);
			case 0x82330100 -> applyToModules(2);
			default -> {
			}
		}
	}
	
	private void applyToModules(int idx) {
		// When session.effects is null the command is dropped.
		if (session.effects == null) {
			return;
		}
		for (EffectModule module : session.effects.modules) {
			// read() is called once per module, so each module receives the value of its own read
			// call.
			module.getParameter(idx).setValue(levelReader.read());
		}
	}
}

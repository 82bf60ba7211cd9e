/*
 * Declares a pitch effect with two identical pitch channels grouped under the key "ch", followed
 * by the mix, low-cut and high-cut parameters. Each channel takes five consecutive factory slots
 * starting at its base index. The channels therefore use slots 0–4 and 5–9, and the cut filters
 * use slots 10 and 11.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.observe.Property;
import lorviDex.params5.FloatParam;
import lorviDex.params5.LabelSource;

public final class DualPitchFx extends Effect {
	public DualPitchFx(EffectContext context) {
		super(context);
	}
	
	/**
	 * One voice of the effect: semitone offset from -12 to 12, cent offset from -50 to 50, delay
	 * from 0 to 500 ms, pan, and a level stored under the typed level key.
	 */
	public static final class PitchChannel extends ContainerNode {
		public PitchChannel(EffectContext context, int baseIndex) {
			// baseIndex must leave room for five slots, baseIndex through baseIndex + 4, in the
			// factory array.
			addNamedProperty("semitones", context.factories[baseIndex].floatParam(new FloatParam("SEMITONES", -12f, 12f, 1f, "", 0, 0f)));
			addNamedProperty("cent", context.factories[baseIndex + 1].floatParam(new FloatParam("CENT", -50f, 50f, 1f, "", 0, 0f)));
			addNamedProperty("delay", context.factories[baseIndex + 2].floatParam(new FloatParam("DELAY", 0f, 500f, 1f, " ms", 0, 0f)));
			addNamedProperty("pan", context.factories[baseIndex + 3].floatParam(new RoomReverb.FeedParam("PAN")));
			// The level label comes from an inline LabelSource that returns a fixed string.
			Property level = context.factories[baseIndex + 4].floatParam(new LabelSource() {
				@Override
				public final String getLabel() {
					return "LEVEL";
				}
			});
			addTypedProperty(Params.level, level);
		}
	}
	@Override
	public final void initParameters() {
		ContainerNode group = new GroupBlock();
		// Setting the key before the channels are added is what places both channels under "ch".
		group.getProperty().key = "ch";
		// Children are added with base 0 first and base 5 second. Passing base 5 first would swap
		// which factory slots each channel uses.
		group.addChild(new PitchChannel(context, 0), false);
		group.addChild(new PitchChannel(context, 5), false);
		addChild(group, false);
		
		// Mix uses the context's shared mixParam instead of a factory slot, so no index is
		// consumed between slot 9 and slot 10.
		addTypedProperty(Params.mix, context.mixParam);
		addNamedProperty("lc", context.factories[10].floatParam(new HallReverb.LoCutParam()));
		addNamedProperty("hi", context.factories[11].floatParam(new HallReverb.HiCutParam()));
	}
	@Override
	public final String getDisplayName() {
		return "Dual Pitch";
	}
	@Override
	public final String getCategory() {
		return "Pitch";
	}
	@Override
	public final String getEffectId() {
		return "wing_fx_d-pitch_sm";
	}
}

/*
 * Declares the hall reverb's controls: the context's shared mix parameter plus eleven more from
 * factories 0 to 10 in registration order. It also defines parameter types that GatedReverb
 * reuses. Damping, lo-cut and hi-cut override their formatting to show the value mapped through
 * fromIndex, and their short form matches the long one.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.format.Formatter2;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.LabeledParam;
import lorviDex.params5.NamedLinearParam;
import lorviDex.params5.LogParam;

public final class HallReverb extends Effect {

	public HallReverb(EffectContext lzContext) {
		super(lzContext);
	}

	@Override public void initParameters() {
		addTypedProperty(Params.mix, ((EffectContext)context).mixParam);
		addNamedProperty("pDly", ((EffectContext)context).factories[0].floatParam(new PredelayParam()));
		addNamedProperty("size", ((EffectContext)context).factories[1].floatParam(new NamedLinearParam("Size", 2.f, 100.f, 1.f, "", 0, 0.f)));
		{
		// The block scopes p so that mode 3 is set before floatParam wraps it. Decay here is a
		// LogParam from 0.2 to 5.
		LogParam p = new LogParam("Decay", .2f, 5.f, 100f, " s", 2, 0.f);
		p.mode = 3;
		
		addNamedProperty("decay", ((EffectContext)context).factories[2].floatParam(p));
		}
		
		// The bass multiplier is a LogParam from 0.5 to 2.
		addNamedProperty("bassMult", ((EffectContext)context).factories[3].floatParam(new LogParam("Bass Mult.", 0.5f, 2.f, 50.f, "", 1, 0.f)));
		addNamedProperty("damping", ((EffectContext)context).factories[4].floatParam(new DampingParam()));
        addNamedProperty("lc", ((EffectContext)context).factories[5].floatParam(new LoCutParam()));
        addNamedProperty("hi", ((EffectContext)context).factories[6].floatParam(new HiCutParam()));
        addNamedProperty("shape", ((EffectContext)context).factories[7].floatParam(new ShapeParam()));
        addNamedProperty("spread", ((EffectContext)context).factories[8].floatParam(new SpreadParam()));
        addNamedProperty("diff", ((EffectContext)context).factories[9].floatParam(new DiffusionParam()));
        addNamedProperty("modSpd", ((EffectContext)context).factories[10].floatParam(new ModSpeedParam()));
	}

    @Override public String getDisplayName() {
        return "Hall Reverb";
    }

    @Override public String getCategory() {
    	return "Reverb";
    }

    @Override public String getEffectId()   {
        return "wing_fx_ambi_sm";
    }

	/**
	 * GatedReverb also uses this class for its diff control.
	 */
	public static final class DiffusionParam extends NamedLinearParam {
		public DiffusionParam() {
			super("Diffusion", 1.f, 30.f, 1.f, "", 0, 0.f); }
	}
	
	/**
	 * Damping spans 1000 to 20000 and formats the same way as HiCutParam.
	 */
	public static final class DampingParam extends LabeledParam {
		public DampingParam() {
			super(1000.f, 20000.f, 50.f, "Damping"); }

		@Override public String formatValue(float magnitude)	{
			return Formatter2.formatCount(fromIndex(magnitude));	
				}
		@Override public String formatShort(float magnitude) {
			return formatValue(magnitude); }
	}


	/**
	 * The no-argument constructor used here sets defaultValue to 1 after delegating, while the
	 * labelled one keeps whatever LabeledParam sets. GatedReverb uses the labelled form for its
	 * hi-shelf frequency.
	 */
	public static final class HiCutParam extends LabeledParam {
		public HiCutParam()	{
			this("Hi-Cut");
			defaultValue = 1.f;
		}
	
		public HiCutParam(String label) {
			super(200.f, 20000.f, 50.f, label); }

		/**
		 * Formats fromIndex(magnitude), the mapped value, not the raw magnitude. formatShort
		 * returns the same text.
		 */
		@Override public String formatValue(float magnitude)	{
				return Formatter2.formatCount(fromIndex(magnitude));	
			}
		@Override public String formatShort(float magnitude) {
			return formatValue(magnitude); }
	}

	/**
	 * Lo-cut is built over 20 to 400, a lower window than hi-cut's 200 to 20000. The labelled
	 * constructor allows other effects to give it another name.
	 */
	public static final class LoCutParam extends LabeledParam {
		public LoCutParam() {
			this("Lo-Cut");
		}
	
		public LoCutParam(String label)	{
			super(20.f, 400.f, 50.f, label);
		}

		@Override public String formatValue (float magnitude) {
			return Formatter2.formatCount(fromIndex(magnitude));
		}
		@Override public String formatShort (float magnitude) {
			return formatValue(magnitude); }
	}


	/**
	 * GatedReverb also uses this class for its pDly control.
	 */
	public static final class PredelayParam extends NamedLinearParam {
		public PredelayParam() {
            super("Predelay", 0.f, 200.f, 1.f, " ms", 0, 0.f);
		}
	}
	
	public static final class ShapeParam extends NamedLinearParam {
		public ShapeParam() {
            super("Shape", 0.f, 250.f, 5.f, "", 0, 0.f);
		}
	}
	
	public static final class SpreadParam extends NamedLinearParam {
		public SpreadParam() {
            super("Spread", 0.f, 50.f, 1.f, "", 0, 0.f);
		}
	}
	
	public static final class ModSpeedParam extends NamedLinearParam {
		public ModSpeedParam() {
            super("Mod speed", 0.f, 100.f, 1.f, "", 0, 0.f);
		}
	}
}

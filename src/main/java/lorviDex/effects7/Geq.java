/*
 * Exposes a graphic EQ effect made of a type selector and 32 gain levels: 31 bands labelled 20 to
 * 20k, plus a final Trim, taken from factories 1 to 32. initParameters fills the bandLevels list
 * and adds the same property objects to a "levels" group node. The EqCurveProvider methods then
 * hand out that list for display and reset its values. The per-band, point and section callbacks
 * return zero, false or null or do nothing, and getSections returns an empty array, so a graph
 * view gets only the levels and the shared frequency table.
 */
package lorviDex.effects7;

import lorviDex.bindings.Binding;
import lorviDex.channel6.Params;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.graph.CurveView;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.eqview.EqCurveProvider;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.graph.GraphView;
import lorviDex.observe.Property;
import lorviDex.params5.NamedLinearParam;

import java.util.ArrayList;
import java.util.List;

/**
 * GEQ Graphic EQ effect;
 * can operate standard or true
 */

@SuppressWarnings("unchecked") 
public final class Geq extends Effect implements EqCurveProvider {
	public Geq(EffectContext lzContext) {
		super(lzContext);
	}

	@Override public void initParameters() {
        // The stored choice holds the codes STD and TRU. It is paired with an AssistOption whose
        // items are labelled GEQ and TruEQ, and the resulting selector is registered under
        // Params.mode.
        type = new Binding.AssistSelector<>(((EffectContext)context).factories[0].createChoice(new String[] { "STD", "TRU" }, ""), new AssistOption("Type", new ChoiceItem[] { new ChoiceItem("GEQ", 0, 0), new ChoiceItem("TruEQ", 1, 1)}));
        addTypedProperty(Params.mode, type);
		
		// Every band uses identical parameter arguments and differs only in its label and factory
		// index. The factory index runs one ahead of the list position, so bandLevels.get(0) comes
		// from factories[1].
		bandLevels.add(((EffectContext)context).factories[1].floatParam(new NamedLinearParam("20", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[2].floatParam(new NamedLinearParam("25", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[3].floatParam(new NamedLinearParam("31  ", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[4].floatParam(new NamedLinearParam("40", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[5].floatParam(new NamedLinearParam("50", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[6].floatParam(new NamedLinearParam("63", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[7].floatParam(new NamedLinearParam("80", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[8].floatParam(new NamedLinearParam("100", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[9].floatParam(new NamedLinearParam("125", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[10].floatParam(new NamedLinearParam("160", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[11].floatParam(new NamedLinearParam("200", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[12].floatParam(new NamedLinearParam("250", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[13].floatParam(new NamedLinearParam("315", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[14].floatParam(new NamedLinearParam("400", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[15].floatParam(new NamedLinearParam("500", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[16].floatParam(new NamedLinearParam("630", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[17].floatParam(new NamedLinearParam("800", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[18].floatParam(new NamedLinearParam("1k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[19].floatParam(new NamedLinearParam("1k25", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[20].floatParam(new NamedLinearParam("1k6", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[21].floatParam(new NamedLinearParam("2k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[22].floatParam(new NamedLinearParam("2k5", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[23].floatParam(new NamedLinearParam("3k15", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[24].floatParam(new NamedLinearParam("4k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[25].floatParam(new NamedLinearParam("5k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[26].floatParam(new NamedLinearParam("6k3", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[27].floatParam(new NamedLinearParam("8k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[28].floatParam(new NamedLinearParam("10k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[29].floatParam(new NamedLinearParam("12k5", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[30].floatParam(new NamedLinearParam("16k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		bandLevels.add(((EffectContext)context).factories[31].floatParam(new NamedLinearParam("20k", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));
		// Trim is appended last, at list index 31 after the 31 frequency bands, so it is included
		// in every loop over bandLevels.
		bandLevels.add(((EffectContext)context).factories[32].floatParam(new NamedLinearParam("Trim", -15.f, 15.f, 0.25f, " dB", 1, 0.5f)));

        ContainerNode levelsGroup = new GroupBlock();
        levelsGroup.getProperty().key = "levels";

        for (Property<Float> l : bandLevels) {
            // Each level is registered with an empty name rather than its band label.
            levelsGroup.addNamedProperty("", l);
        }

        addChild(levelsGroup, false);
    }

    @Override
    public String getDisplayName() {
        return "GEQ";
    }

    @Override
    public String getCategory() {
        return "EQ";
    }

    @Override
    public String getEffectId()   {
        return "wing_fx_geq_sm";
    }


	/**
	 * Returns the live list itself, not a copy. getBandGains returns the same object, and the
	 * levels group holds the same properties, so a change made through any of them is seen by all.
	 */
	@Override public List<Property<Float>> getLevels() {
		return bandLevels;
	}

	@Override public SectionLib[] getSections() {
		return new SectionLib[0];
	}

	/**
	 * Sets every level, Trim included, to 0 and passes this as the change source. The data
	 * argument is ignored.
	 */
	@Override public void reset(Object data) {
		for(Property<Float> property : bandLevels) {
			property.setValue(0.f, this);
		}
	}

	@Override public List<Property<Float>> getBandGains()	{
		return bandLevels;
	}

	@Override public Property<Boolean> getActiveSwitch() {
		return null;
	}

	/**
	 * Returns the static array held by GraphicEqModel, so writing into it would affect every
	 * caller.
	 */
	@Override public float[] getFrequencies() {
	    return GraphicEqModel.frequencies; 
	}

	@Override public boolean isGraphicEq() {
		return true;
	}

	@Override public int getBandCount()	{
		return 0; 
		}

	/**
	 * Draws nothing and returns false for every section and index.
	 */
	@Override public boolean renderResponse(GraphView graph, float[] values, SectionNode section, int index, boolean active) {
		return false;
	}


	/**
	 * Ignores index and resets every level, so resetting one band clears the whole EQ and Trim.
	 */
	@Override public void resetBand(int index, Object data) {
		reset(data);
	}

	/**
	 * Both point getters return 0 for any view, section and index.
	 */
	@Override public float getPointX(CurveView view, SectionNode section, int index) {
		return 0;
	}

	@Override public float getPointY(CurveView view, SectionNode section, int index) {
		return 0;
	}

	@Override public void resetSection(SectionNode section, int index, Object data) {
	}

	@Override public boolean isBandActive(int index) {
		return false;
	}

	@Override public void applyBand(int index)	{
	}

	/**
	 * Holds the STD/TRU selector that is also registered under Params.mode.
	 */
	public Property<Integer> type;
	/**
	 * Filled once in initParameters. Reset changes only the values, never the list's size or
	 * order.
	 */
	private final List<Property<Float>> bandLevels = new ArrayList<>();
}

/*
 * Builds a ModelSwitch for a FilterSettings, with an on switch, a low-cut and a high-cut tool, a
 * four-way model choice and two band parameters, all keyed under base path + ".flt.". The switch
 * then listens to its own model and applies the current value. Applying it installs the cut tools
 * plus the model's extra nodes into the settings. A secondary factory stops right after
 * constructing the switch.
 */
package lorviDex.channelstrip2;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.effect.SendEffectStrip;
import lorviDex.filter.FilterNode;
import lorviDex.filter.PassiveTool;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.params.FloatParam;
import lorviDex.strip.ComponentFactory;
import lorviDex.channel6.FilterSettings;

/**
 * Creates a {@link ModelSwitch} with a low-cut and a high-cut tool.
 */
public final class FilterGroupFactory extends ComponentFactory<ModelSwitch, SendEffectStrip> {

    private final FilterSettings settings;
    /**
     * When set, only an empty switch is created.
     */
    public boolean secondary;

    public FilterGroupFactory(SendEffectStrip effectStrip, FilterSettings settings) {
        super(effectStrip);
        this.settings = settings;
    }

    @Override
    public final ModelSwitch create() {
        final ModelSwitch sw = new ModelSwitch(settings);
        // The switch comes back bare: on, tools, model and bands stay null and applyModel is never
        // reached, so the settings' filter list is left alone.
        if (secondary) return sw;

        final String pfx = factory.idGen.getBasePath() + ".flt.";

        sw.on = createBoolControl(pfx + "tf", false);

        // sideTool receives the low-cut tool and fixedTool the high-cut tool; both sit first in
        // every filter list that applyModel builds.
        sw.sideTool = instantiateFixedTool(pfx, this);

        sw.fixedTool = instantiateSideTool(pfx, this);

        // The model is stored as a string defaulting to "TILT". The four names are listed in the
        // same order as the converter's items, whose values 0 to 3 are what applyModel branches
        // on.
        final Property<String> chMdl = paramFactory.createString(pfx + "mdl", "TILT");
        automation.register(chMdl);
        sw.model = new ChoiceProperty(chMdl, new String[]{"TILT", "MAX", "AP1", "AP2"},
            FilterGroupFactory::buildModelConverter);

        // The two bands are keyed pfx + "1" and pfx + "2" with default 0; the model tools bind
        // band 0 and band 1 with their own ranges.
        final FloatParam[] bands = new FloatParam[2];
        for (int i = 0; i < bands.length; i++) {
            FloatParam push = new FloatParam(automation, pfx + (i + 1), 0.0f);
            automation.register(push);
            bands[i] = push;
        }
        sw.bands = bands;

        // The listener is added first so later model changes rebuild the filters; the direct call
        // covers the value already stored.
        sw.model.addListener(sw);
        sw.applyModel(sw.model.getValue());

        return sw;
    }

    /**
     * Builds the low-cut tool.
     * @param pfx prefix
     * @param factory context
     * @return tool
     */
    private PassiveTool instantiateFixedTool(String pfx, FilterGroupFactory factory) {
        final PassiveTool sideTool = new FixedLayoutMode();
        sideTool.setEnabled(factory.createBoolControl(pfx + "lc", false));

        sideTool.setFrequency(factory.createFloatControl(pfx + "lcf", factory.channelInput.lowCutFreq));

        // The slope choice exists only when the factory supports 20. The low-cut offers four
        // slopes from 6 to 24, while the high-cut below offers only 6 and 12.
        if (factory.factory.supports(20)) {
            final Property<String> slope = factory.paramFactory.createString(pfx + "lcs", "6");
            factory.automation.register(slope);
            sideTool.setFilterType(new ChoiceProperty(
                slope,
                new String[]{"6", "12", "18", "24"},
                factory.channelInput.getParam("pLc")
            ));
        }

        return sideTool;
    }

    /**
     * Builds the high-cut tool.
     * @param pfx prefix
     * @param factory context
     * @return tool
     */
    private PassiveTool instantiateSideTool(String pfx, FilterGroupFactory factory) {
        final PassiveTool sideTool = new PassiveTool.Simple();
        sideTool.setEnabled(factory.createBoolControl(pfx + "hc", false));

        sideTool.setFrequency(factory.createFloatControl(pfx + "hcf", factory.channelInput.getParam("PhcF")));

        if (factory.factory.supports(20)) {
            final Property<String> slope = factory.paramFactory.createString(pfx + "hcs", "6");
            factory.automation.register(slope);
            sideTool.setFilterType(new ChoiceProperty(
                slope,
                new String[]{"6", "12"},
                factory.channelInput.getParam("pHc")
            ));
        }

        return sideTool;
    }

    private static Choices buildModelConverter() {
        return new AssistOption("Model", new ChoiceItem[]{
            new ChoiceItem("Tilt", 0, 0),
            new ChoiceItem("Maximizer", 1, 1),
            new ChoiceItem("AP 90", 2, 2),
            new ChoiceItem("AP 180", 3, 3)
        });
    }

    /**
     * Low-cut tool type that reports a fixed priority of 19 for any node and context; the high-cut
     * tool uses PassiveTool.Simple.
     */
    public static final class FixedLayoutMode extends PassiveTool.Base {
        @Override public final int priority(FilterNode node, int context) {
            return 19;
        }
    }

}

/*
 * Builds the parameter descriptions for one console family. The constructor fills the inherited
 * params map with keyed choice lists and ranges. Each create…Param override supplies the param for
 * one channel setting. The mix and width ranges are made once and kept in fields, while every
 * create method that does not return null builds a new object on each call. Source, delay and link
 * return null, so this family supplies no param for those three settings.
 */
package lorviDex.params5;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.dynamics7.FilterTypeNames;
import lorviDex.items.ItemFactory;
import lorviDex.param.LinearParam;
import lorviDex.processing.ProcessingContext;
import lorviDex.consoles.RoutingBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.send2.SendPosition;

/**
 * Console-specific factory: fills params and supplies the param for each channel setting.
 */
public final class ConsoleProcessingContext extends ProcessingContext {
    /**
     * Mix range, also reachable as fxMixRange; both fields name one MixParam instance.
     */
    public final Choices mixParam;
    /**
     * Stereo width range, -150 to 150 % with a default of 100 %, built once per context.
     */
    public final Choices widthParam;
    /**
     * The range of an effect slot's fx mix level (0 to 125 %, default 100 %): the same instance as
     * {@link #mixParam}.
     */
    public final Choices fxMixRange;

    public ConsoleProcessingContext(ConsoleBase<?> routingBase) {
        super(routingBase);
        mixParam = new MixParam();
        // Aliases rather than copies, so this assignment has to come after mixParam is created on
        // the line above.
        fxMixRange = mixParam;
        widthParam = new WidthParam();
        // Highcut frequency from 50 Hz to 20 kHz with curve argument 800, no decimals and default
        // position 1.0.
        params.put("PhcF",
                new LabeledParam(50f, 20000f, 800f, " Hz", 0, "Highcut", 1.0f));
        // Four type choices made by ItemFactory, whose second argument runs from 0 to 3 in list
        // order.
        params.put("pLc",
                new AssistOption("Type", new ChoiceItem[]{
                        ItemFactory.create(7, 0),
                        ItemFactory.create(8, 1),
                        ItemFactory.create(9, 2),
                        ItemFactory.create(10, 3)
                }));
        // Two type choices made by ItemFactory, with second arguments 0 and 1.
        params.put("pHc", new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.create(11, 0),
                ItemFactory.create(12, 1)
        }));
        // EQ band types (eqType, asked by the EQ builder): the first commit's filter type
        // codes (FilterTypeNames, code = index), its six band shapes LCut to HCut.
        ChoiceItem[] bandTypes = new ChoiceItem[6];
        // Each band type takes its display name from filterTypeNames at index i and uses i itself
        // as its value, so that array must hold at least six names.
        for (int i = 0; i < bandTypes.length; i++) bandTypes[i] = ChoiceItem.withValue(FilterTypeNames.filterTypeNames[i], i);
        params.put("eqType", new AssistOption("Type", bandTypes));
        // Remote source choices: Off and three AES50 ports, with index and value equal, from 0 to
        // 3.
        params.put("srcRmt", new AssistOption("Remote", new ChoiceItem[]{
                new ChoiceItem("Off", 0, 0),
                new ChoiceItem("AES50 A", 1, 1),
                new ChoiceItem("AES50 B", 2, 2),
                new ChoiceItem("AES50 C", 3, 3)
        }));
        // The channel balance setting, stored under the key "bal".
        params.put("bal", new BalanceParam());
        // User tap maps SendPosition 4 to value 0 and SendPosition 5 to value 1.
        params.put("usrTap", new AssistOption("Tap", new SendPosition[]{
                SendPosition.of(4, 0),
                SendPosition.of(5, 1)
        }));
        // Reverses the usrTap mapping: SendPosition 4 gives value 1 and SendPosition 5 gives value
        // 0.
        params.put("busToBusTap", new AssistOption("Tap", new SendPosition[]{
                SendPosition.of(4, 1), SendPosition.of(5, 0)
        }));
        // LR mode choices L, R and L+R, numbered 0, 1 and 2.
        params.put("usrLrMode", new AssistOption("LR Mode", new ChoiceItem[]{
                new ChoiceItem("L", 0, 0),
                new ChoiceItem("R", 1, 1),
                new ChoiceItem("L+R", 2, 2)
        }));
        // Accent from 0 to 100 % in steps of 5, with no decimals and default position 1.0.
        params.put("accent",
                new LinearParam(0.0f, 100.0f, 5.0f, " %", 0, "Accent", 1.0f));
        // Six tap points for scMixTap, numbered 0 to 5 in list order, with index and value equal.
        params.put("scMixTap", new AssistOption("Tap", new ChoiceItem[]{
                new ChoiceItem("Bus", 0, 0),
                new ChoiceItem("Dynamics", 1, 1),
                new ChoiceItem("Pre Fader", 2, 2),
                new ChoiceItem("Post Fader", 3, 3),
                new ChoiceItem("Post Eq", 4, 4),
                new ChoiceItem("Post Ins 2", 5, 5)
        }));
        // Eight channel tap points for scChTap, numbered 0 to 7 in list order, with index and
        // value equal.
        params.put("scChTap", new AssistOption("Tap", new ChoiceItem[]{
                new ChoiceItem("In", 0, 0),
                new ChoiceItem("Filter", 1, 1),
                new ChoiceItem("Tap 3", 2, 2),
                new ChoiceItem("Tap 4", 3, 3),
                new ChoiceItem("Tap 5", 4, 4),
                new ChoiceItem("Pre fader", 5, 5),
                new ChoiceItem("Post fader", 6, 6),
                new ChoiceItem("Output", 7, 7)
        }));
    }

    @Override
    public final Choices createIconParam() {
        // The icon list is built from the console model's groups at the time of the call, so it
        // matches the state the model has then.
        return new IconChoiceParam(console.model);
    }

    @Override
    public final Choices createFaderLevelParam() {
        return new FaderLevelParam();
    }

    /** The channels' pan: this family's pan range (-100 to 100, centre 0). */
    @Override
    public final Choices createPanParam() {
        return new PanParam();
    }

    @Override
    public final Choices createSourceParam() {
        // Returns null, so this family supplies no source param.
        return null;
    }

    @Override
    public final Choices createPhaseParam() {
        return new PhaseParam();
    }

    @Override
    public final Choices createDelayParam() {
        // Returns null, like createSourceParam and createLinkParam.
        return null;
    }

    @Override
    public final Choices createLinkParam() {
        return null;
    }

    @Override
    public final Choices createLowcutModeParam() {
        return new LowcutModeParam();
    }

    @Override
    public final Choices createLowcutFreqParam() {
        // Lowcut frequency from 20 Hz to 2 kHz with curve argument 640, whole hertz and default
        // position 0.0.
        return new LabeledParam(20f, 2000f, 640f, " Hz", 0, "Lowcut", 0.0f);
    }

    @Override
    public final Choices createGateThresholdParam() {
        return new GateThresholdParam();
    }

    @Override
    public final Choices createGateRangeParam() {
        return new GateRangeParam();
    }

    @Override
    public final Choices createGateAttackParam() {
        // Gate attack and dynamics attack use the same class, but each call returns a separate
        // instance, so the two settings never share one object.
        return new AttackTimeParam();
    }

    @Override
    public final Choices createGateHoldParam() {
        return new HoldTimeParam();
    }

    @Override
    public final Choices createGateReleaseParam() {
        return new ReleaseTimeParam();
    }

    @Override
    public final Choices createEqFreqParam() {
        return new EqFreqParam();
    }

    @Override
    public final Choices createEqGainParam() {
        return new EqGainParam();
    }

    @Override
    public final Choices createEqQParam() {
        return new EqQParam();
    }

    @Override
    public final Choices createTrimParam() {
        return new TrimParam();
    }

    @Override
    public final Choices createDynThresholdParam() {
        return new DynThresholdParam();
    }

    @Override
    public final Choices createDynMixParam() {
        return new DynMixParam();
    }

    @Override
    public final Choices createDynGainParam() {
        return new DynGainParam();
    }

    @Override
    public final Choices createDynRatioParam() {
        return new DynRatioParam();
    }

    @Override
    public final Choices createDynKneeParam() {
        return new KneeParam();
    }

    @Override
    public final Choices createDynAttackParam() {
        return new AttackTimeParam();
    }

    @Override
    public final Choices createDynHoldParam() {
        return new HoldTimeParam();
    }

    @Override
    public final Choices createDynReleaseParam() {
        return new ReleaseTimeParam();
    }

    @Override
    public final Choices createColorParam() {
        // Colour choices are built from the model's slots at index 0.
        return new ChannelColorParam(console.model.getSlots(0));
    }
}

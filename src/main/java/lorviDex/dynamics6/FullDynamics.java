/*
 * Binds a full-featured dynamics section to raw bands 0 to 5: threshold, ratio, attack choice,
 * release time, knee choice and type choice. Each choice control is created with
 * bindAssistedChoice and wrapped in FilterSection so it can be installed through the float-typed
 * setters. The curve display reads all six, and knee and type are wrapped anew on each call.
 */
package lorviDex.dynamics6;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.FilterSection;
import lorviDex.dbscale.LinearToDb60;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.params5.NamedLinearParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public final class FullDynamics extends SectionBase {
    public final Property<Integer> attackMode;
    public final Property<Integer> kneeMode;
    /** The type choice (old or new), as the panel's option switch shows it. */
    public final Property<Integer> optionsSource;

    FullDynamics(DynamicsProcessor dynamicsProcessor) {
        super(dynamicsProcessor);

        setThreshold(dynamicsProcessor.rawBands[0].floatParam(new ScaledThresholdParam()));
        // Ratio is a continuous range from 0 to 10 in 0.1 steps instead of a step list.
        setRatio(dynamicsProcessor.rawBands[1].bindRange("Ratio", 0.0f, 10.0f, 0.1f, false, "", 1, 0.5f));

        // The raw labels FAST, MED and SLOW line up with the assist items, whose values 0, 1 and 2
        // match each label's index.
        attackMode = dynamicsProcessor.rawBands[2].bindAssistedChoice(new String[]{"FAST", "MED", "SLOW"}, () -> new AssistOption(
                "Attack",
                new ChoiceItem[]{
                        new ChoiceItem("Fast", 0, 0),
                        new ChoiceItem("Medium", 1, 1),
                        new ChoiceItem("Slow", 2, 2),
                }
        ));
        setAttack(new FilterSection(attackMode));

        // Release runs from 50 to 3000 and is shown with the " ms" suffix.
        setRelease(dynamicsProcessor.rawBands[3].bindRange("Release", 50.0f, 3000.0f, 130.0f, true, " ms", 0, 0.5f));

        kneeMode = dynamicsProcessor.rawBands[4].bindAssistedChoice(new String[]{"HARD", "SOFT"}, () -> new AssistOption(
                "Knee",
                new ChoiceItem[]{
                        new ChoiceItem("Hard", 0, 0),
                        new ChoiceItem("Soft", 1, 1),
                }
        ));
        setKnee(new FilterSection(kneeMode));

        setType(dynamicsProcessor.rawBands[5].bindAssistedChoice(new String[]{"OLD", "NEW"}, () -> new AssistOption(
                "Type",
                new ChoiceItem[]{
                        new ChoiceItem("Old", 0, 0),
                        new ChoiceItem("New", 1, 1),
                }
        )));
        // Holds the same property object as getType(), not a copy.
        optionsSource = getType();
    }

    @Override
    public final ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        // Knee and type get fresh FilterSection wrappers here, so two calls return lists with
        // distinct wrapper objects.
        return Lists.of(new Property[]{
                this.getThreshold(),
                this.getRatio(),
                this.getAttack(),
                this.getRelease(),
                new FilterSection(this.kneeMode),
                new FilterSection(this.getType())
        });
    }

    static final class ScaledThresholdParam extends NamedLinearParam {
        public ScaledThresholdParam() {
            super("Thr", 0.0f, 10.0f, 0.1f, "", 1, 1.0f);
        }

        @Override
        public final String formatValue(float f) {
            // The display is f * -30 + 10: 0 shows 10.0, 0.5 shows -5.0 and 1 shows -20.0.
            return Formatter2.formatDecimal(f * -30.0f + 10.0f, 1, false);
        }
    }
}

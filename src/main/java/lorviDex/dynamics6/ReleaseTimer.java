/*
 * Binds a gain-reduction section to raw bands 0 to 3: input gain, gain reduction and two
 * FAST/MED/SLOW choices. The first choice is installed as the attack and the second as the
 * release, each wrapped in FilterSection. The shift field and getPreset expose existing properties
 * under other roles rather than adding new bindings. The key curve is linear, and the curve
 * display reads all four controls.
 */
package lorviDex.dynamics6;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.FilterSection;
import lorviDex.channel6.Params;
import lorviDex.observe.Property;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public final class ReleaseTimer extends SectionBase {
    public final Property<Float> inGain;
    public final Property<Float> gainReduction;
    public final Property<Integer> releaseMode;
    public final Property<Integer> releaseSecondary;
    /** The gain reduction, as the pitch panel's shift slider shows it. */
    public final Property<Float> shift;

    ReleaseTimer(DynamicsProcessor player) {
        super(player);

        inGain = player.rawBands[0].bindRange("In gain", 0.0f, 10.0f, 0.1f, false, "", 1, 0.5f);
        // Also registered under the shared typed input gain key, labelled "Input".
        this.addTypedProperty(Params.DynamicsParams.inputGain, inGain).label = "Input";

        gainReduction = player.rawBands[1].bindRange("GR", 0.0f, 10.0f, 0.1f, false, "", 1, 0.0f);
        addNamedProperty("gr", this.gainReduction);
        // shift and gainReduction are the same object, so a change through either one shows on
        // both.
        shift = gainReduction;

        releaseMode = player.rawBands[2].bindAssistedChoice(new String[]{"FAST", "MED", "SLOW"}, () -> new AssistOption(
                "Release",
                new ChoiceItem[]{
                        new ChoiceItem("Fast", 0, 0),
                        new ChoiceItem("Medium", 1, 1),
                        new ChoiceItem("Slow", 2, 2),
                }
        ));
        // The band-2 choice becomes the attack control.
        setAttack(new FilterSection(releaseMode));

        releaseSecondary = player.rawBands[3].bindAssistedChoice(new String[]{"FAST", "MED", "SLOW"}, () -> new AssistOption(
                "Release",
                new ChoiceItem[]{
                        new ChoiceItem("Fast", 0, 0),
                        new ChoiceItem("Medium", 1, 1),
                        new ChoiceItem("Slow", 2, 2),
                }
        ));
        setRelease(new FilterSection(releaseSecondary));
    }

    /** The preset choice the panel steps through: the first release mode. */
    public final Property<Integer> getPreset() {
        return releaseMode;
    }

    @Override
    public final ValueRange createKeyFactory() {
        // Linear key curve: 0.5 maps to 12 and 1.0 maps to 24.
        return (f) -> f * 24.0f;
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        return Lists.of(this.inGain, this.gainReduction, this.getAttack(), this.getRelease());
    }
}

/*
 * Registers a pitch-correction effect with three float controls on slots 0 to 2, followed by a
 * nested group of on/off switches, one for each note name. The group is built in initParameters
 * and attached as a child under the key "notes". noteNames supplies both the switch labels and the
 * number of switches.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.params5.StepParam;

public final class PitchFix extends Effect {
    
    public PitchFix(EffectContext context) {
        super(context);
    }
    
    @Override
    public final void initParameters() {
        addNamedProperty("speed", ((EffectContext)(context)).factories[0].floatParam(
                new StepParam("Speed", 1, 100, 1, "", 0, .5f)));
        addNamedProperty("amount", ((EffectContext)(context)).factories[1].floatParam(
                new StepParam("Amount", 0, 100, 1, "", 0, 0)));
        // The A4 reference runs from 410 to 470 in 0.1 steps with one decimal: 60 / 0.1 = 600
        // intervals, or 601 values.
        addNamedProperty("a4Pitch", ((EffectContext)(context)).factories[2].floatParam(
                new StepParam("A4 Pitch", 410, 470, .1f, "", 1, .5f)));
        ContainerNode notes = new GroupBlock();
        notes.getProperty().key = "notes";
        String[] labels = noteNames();
        // Switch i is bound to slot i + 3, so the twelve names map to slots 3 to 14. The loop
        // bound follows the array length, so adding a name would claim one more slot.
        for (int i = 0; i < labels.length; i++) {
            // Every switch is added under an empty name; only the label set on the returned object
            // tells them apart.
            notes.addNamedProperty("", 
                    ((EffectContext)(context)).factories[i + 3].bindSwitch(null, 0, 1)).label = labels[i];
        }
        addChild(notes, false);
    }
    
    @Override
    public final String getEffectId() {
        return "wing_fx_pcorr_sm";
    }
    
    @Override
    public final String getDisplayName() {
        return "Pitch Fix";
    }
    
    @Override
    public final String getCategory() {
        return "Pitch";
    }
    
    /**
     * This builds a new twelve-entry array on every call, starting at C with index 0. Enharmonic
     * pairs share one entry, so callers may change the returned array without affecting later
     * calls.
     */
    public static String[] noteNames() {
        return new String[] {
                    "C",
                    "C# / Db",
                    "D",
                    "D# / Eb",
                    "E",
                    "F",
                    "F# / Gb",
                    "G",
                    "G# / Ab",
                    "A",
                    "A# / Bb",
                    "B"
        };
    }
    
}

/*
 * Builds a ModeSwitch, gives it the EQ model parameter, creates the graphic, parametric and FBA
 * branches from the same settings, and then listens for model changes.
 */
package lorviDex.channel8;

import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;
import lorviDex.phones.PhoneSettings;
import lorviDex.equalizer2.ModelSelector;
import lorviDex.proc.ProcessorFactory;
import lorviDex.observe.Property;
import lorviDex.property.PropertyListener;

public final class ModelSelectorFactory extends ProcessorFactory<ModelSelector, PhoneSettings> {

    public ModelSelectorFactory(PhoneSettings factory) {
        super(factory);
    }

    public final ModelSelector create() {
        final var proc = new ModeSwitch(factory.node);
        // Defaults to 1, the "PEQ / FBA" entry, and 0 selects GEQ.
        final Property group = paramFactory.intParam(factory.port.eqModel(),
                1, () -> new ChoiceConverter("Model", new Choice[]{
                        new Choice("PEQ / FBA", 1, 1),
                        new Choice("GEQ", 0, 0)}));
        proc.setModelParam(group);

        proc.geqBranch = new BandListFactory(factory).create();
        proc.peqBranch = new TypeFilterFactory(factory).create();
        proc.fbaBranch = new FbaFactory(factory).create();
        group.addListener((PropertyListener) proc);
        // Applies the current value once so that the channel's EQ matches it at creation. All
        // three branches must be set first, because onModeChanged uses them.
        proc.onModeChanged((Integer) group.getValue());
        return proc;
    }
}

/*
 * Fills a new FilterSettings with its filter groups, then adds an invert switch, trim and balance
 * keyed under base path + ".in.set.".
 */
package lorviDex.channelstrip2;

import lorviDex.observe.Property;
import lorviDex.effect.SendEffectStrip;
import lorviDex.strip.ComponentFactory;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.Params;

/**
 * Builds the input settings: filter groups, invert, trim and balance.
 */
public final class InputSetFactory extends ComponentFactory<FilterSettings, SendEffectStrip> {
    public InputSetFactory(SendEffectStrip factory) {
        super(factory);
    }

    @Override
    public final FilterSettings create() {
        final FilterSettings pb = new FilterSettings();
        if (factory.supports(2)) {
            // The switch is not kept here; applyModel has already set pb's filters, and the switch
            // stays attached as its model's listener.
            new FilterGroupFactory(factory, pb).create();
        }
        if (factory.supports(19)) {
            // A secondary factory returns an unconfigured switch, so this adds nothing to pb.
            final FilterGroupFactory secondary = new FilterGroupFactory(factory, pb);
            secondary.secondary = true;
            secondary.create();
        }
        pb.setInvert(createBoolControl(factory.idGen.getBasePath() + ".in.set.inv", false));
        pb.setTrim(createFloatControl(factory.idGen.getBasePath() + ".in.set.trim",
            channelInput.trim));
        // Balance goes onto pb by the typed key PhaseParams.balance, starts at 0 with the input's
        // "bal" parameter, and is registered for automation.
        final Property<Float> balance = paramFactory.createFloatWith(factory.idGen.getBasePath()
            + ".in.set.bal", 0.0f, channelInput.getParam("bal"));
        pb.addTypedProperty(Params.PhaseParams.balance, balance);
        automation.register(balance);
        return pb;
    }
}

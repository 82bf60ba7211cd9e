/*
 * Picks the editing layout for an effect unit by testing its type in a fixed order, where the
 * first match wins. A dynamics module gets a bare DynamicsLayout, and each other listed unit type
 * gets its own panel wrapped in an EffectLayout. Any other unit takes the base factory's layout,
 * or a DefaultLayout when that is null, also wrapped in an EffectLayout.
 */
package lorviDex.type10ui;

import lorviDex.effect.EffectNode;
import lorviDex.effects3.PitchDoubler;
import lorviDex.effects3.TransientController;
import lorviDex.factory6.FactoryBase;
import lorviDex.fxpanels.ChorusPanel;
import lorviDex.fxpanels.DelayPanel;
import lorviDex.fxpanels.EchoPanel;
import lorviDex.fxpanels.FlangerPanel;
import lorviDex.fxpanels.PhaserPanel;
import lorviDex.reverbeditor.ReverbPanel;
import lorviDex.synth.SynthPanel;
import lorviDex.fxunits.ChorusUnit;
import lorviDex.fxunits.DelayUnit;
import lorviDex.fxunits.EchoUnit;
import lorviDex.fxunits.FlangerUnit;
import lorviDex.fxunits.PhaserUnit;
import lorviDex.fxunits.ReverbUnit;
import lorviDex.fxunits.SynthUnit;
import lorviDex.layout.DefaultLayout;
import lorviDex.layout.Layout;
import lorviDex.transientpanel.ChannelGroup;
import lorviDex.type10panels.DynamicsLayout;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.type10panels.PitchDoublerPanel;
import lorviDex.app.Context;

public final class MixerLayoutFactory extends FactoryBase {

    @Override
    public final Layout createLayout(EffectNode<?> unit, Context ctx) {
        // The only branch whose layout is returned without an EffectLayout around it.
        if (unit instanceof lorviDex.equalizer2.DynamicsModule) {
            return new DynamicsLayout(ctx);
        }
        // Order matters: a unit that is an instance of several of these types gets the panel of
        // the first test it passes.
        if (unit instanceof TransientController) {
            return new EffectLayout(ctx, new ChannelGroup(ctx));
        }
        if (unit instanceof PitchDoubler) {
            return new EffectLayout(ctx, new PitchDoublerPanel(ctx));
        }
        if (unit instanceof ChorusUnit) {
            return new EffectLayout(ctx, new ChorusPanel(ctx));
        }
        if (unit instanceof SynthUnit) {
            return new EffectLayout(ctx, new SynthPanel(ctx));
        }
        if (unit instanceof FlangerUnit) {
            return new EffectLayout(ctx, new FlangerPanel(ctx));
        }
        if (unit instanceof PhaserUnit) {
            return new EffectLayout(ctx, new PhaserPanel(ctx));
        }
        if (unit instanceof DelayUnit) {
            return new EffectLayout(ctx, new DelayPanel(ctx));
        }
        if (unit instanceof ReverbUnit) {
            return new EffectLayout(ctx, new ReverbPanel(ctx));
        }
        if (unit instanceof EchoUnit) {
            return new EffectLayout(ctx, new EchoPanel(ctx));
        }
        Layout layout;
        // A null unit passes no instanceof test and reaches the base factory here.
        if ((layout = super.createLayout(unit, ctx)) == null) {
            layout = new DefaultLayout(ctx);
        }
        return new EffectLayout(ctx, layout);
    }
}

/*
 * Builds a channel-strip effect from three child modules instead of flat properties: a GateModule,
 * a ThreeBandEq and a PeakSection, in that order. Each module gets an anonymous EqSectionBase that
 * reports zero bands, marks no band active, ignores applyBand and returns null gain. Each adapter
 * supplies only the on switch, frequency or state its module needs from the effect's context. Each
 * child's property key is set before addChild registers it. The gate, eq and comp fields stay null
 * until initParameters runs.
 */
package lorviDex.effects7;

import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.compressor3.GateModule;
import lorviDex.dynamics6.PeakSection;
import lorviDex.eq2.ThreeBandEq;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.ranges.HoldRange;
import lorviDex.scales.ValueRange;

public final class SoulChannel extends Effect {

  public SoulChannel(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_ch_soul_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Soul Channel";
  }

  @Override
  public final String getCategory() {
    return "Misc";
  }

  /**
   * Public handles on the three children. They are assigned in initParameters and are null before
   * then.
   */
  public GateModule gate;
  public ThreeBandEq eq;
  public PeakSection comp;

  @Override
  public final void initParameters() {
    // 0
    gate = new GateModule(new EqSectionBase(context) {

      @Override
      public final int getBandCount() {
        return 0;
      }

      @Override
      public final boolean isBandActive(final int id) {
        return false;
      }

      @Override
      public final void applyBand(final int folder) {
      }

      @Override
      public final Property<Boolean> getOnSwitch() {
        // The gate's on switch comes from entry 6 of getBands(), not from a numbered factory slot
        // as the eq and comp switches do.
        return getBands()[6].createSwitchParam(null, 0, 1);
      }

      @Override
      public final Property<Float> getGain() {
        return null;
      }

      @Override
      public final FloatValue buildState() {
        // Gate state is float value 0 of the effect's context, matching the 0 marker above. Comp
        // uses value 2, and the eq's buildState returns null.
        return ((EffectContext) SoulChannel.this.context).getFloatValue(0);
      }
    }) {
      @Override
      public final ValueRange createKeyFactory() {
        // Gate and comp both override createKeyFactory to return a new HoldRange on each call; the
        // eq keeps its default.
        return new HoldRange();
      }
    };
    // The key is assigned before addChild, the same order used for eq and comp, and every child is
    // added with false.
    gate.getProperty().key = "gate";
    addChild(gate, false);

    // 1
    eq = new ThreeBandEq(new EqSectionBase(context) {

      // SoulChannel.this.context is written out so that the effect's context is used whatever
      // members EqSectionBase itself declares.
      @Override
      public final Property<Float> getFrequency() {
        // Frequency is taken from factory slot 20 on the host's frequency scale.
        return ((EffectContext) SoulChannel.this.context).factories[20].floatParam(((EffectContext) SoulChannel.this.context).host.frequencyScale);
      }

      @Override
      public final int getBandCount() {
        return 0;
      }

      @Override
      public final boolean isBandActive(final int id) {
        return false;
      }

      @Override
      public final void applyBand(final int folder) {
      }

      @Override
      public final Property<Integer> getModel() {
        return null;
      }

      @Override
      public final FloatValue buildState() {
        return null;
      }

      @Override
      public final Property<Boolean> getOnSwitch() {
        // Each call asks factory slot 7 for a switch param; nothing is cached in the adapter.
        return ((EffectContext) SoulChannel.this.context).factories[7].createSwitchParam(null, 0, 1);
      }

      @Override
      public final Property<Float> getGain() {
        return null;
      }
    }, false, ((EffectContext) context).host, 8);
    // The eq was constructed with false, the host and 8 as extra arguments. Its switch uses slot 7
    // and its frequency uses slot 20, so its numbers interleave with comp's 21 and 22.
    eq.getProperty().key = "eq";
    addChild(eq, false);

    // 2
    comp = new PeakSection(new EqSectionBase(context) {

      @Override
      public final int getBandCount() {
        return 0;
      }

      @Override
      public final boolean isBandActive(final int id) {
        return false;
      }

      @Override
      public final void applyBand(final int folder) {
      }

      @Override
      public final Property<Boolean> getOnSwitch() {
        // Comp's on switch is slot 21, directly after the eq frequency's slot 20, and the
        // PeakSection itself is given 22.
        return ((EffectContext) SoulChannel.this.context).factories[21].createSwitchParam(null, 0, 1);
      }

      @Override
      public final Property<Float> getGain() {
        return null;
      }

      @Override
      public final FloatValue buildState() {
        return ((EffectContext) SoulChannel.this.context).getFloatValue(2);
      }
    }, 22) {
      @Override
      public final ValueRange createKeyFactory() {
        return new HoldRange();
      }
    };
    comp.getProperty().key = "comp";
    addChild(comp, false);
  }

}

/*
 * Builds a module slot for a channel processor, with a level, an on switch and up to two filter
 * sections supplied from outside. A descriptor made from the processor's module type, index and
 * variant gives every path. The nested Preamp and Output sections each build an on switch and a
 * gain value from a DataRecord; Preamp also adds a low-cut type when the record has one.
 */
package lorviDex.tap;

import lorviDex.channel6.DefaultSlot;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.processing.ProcessingContext;
import lorviDex.bindings.MuteParamControl;
import lorviDex.descriptor.DataRecord;
import lorviDex.descriptor.ModuleDescriptor;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.params7.IntParameter;
import lorviDex.gq.ChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;

public final class ModuleSection extends
    TypedFactoryChannel<DefaultSlot, ChannelProcessor> {

  /**
   * Both controls must be assigned before buildSection, which reads them at that moment.
   */
  public SectionNode gainControl;
  public SectionNode preampControl;
  private final ModuleDescriptor descriptor;

  public ModuleSection(ChannelProcessor c) {
    super(c);
    this.descriptor = c.descriptorFactory.create(
        c.moduleType, c.moduleIndex, c.moduleVariant);
  }

  public final DefaultSlot buildSection() {
    DefaultSlot cp = new DefaultSlot();
    Property faderLevel = super.channel.metering.createFloatWith(
        this.descriptor.basePath()
            + "/"
            + this.descriptor.levelKey(),
        32768.0F, super.channel.controls.level);
    cp.setLevel(faderLevel);
    super.automation.register(faderLevel);

    Property on = super.channel.metering.createBoolean(
        this.descriptor.basePath()
            + "/"
            + this.descriptor.onKey(),
        false);
    cp.setOn(on);
    super.automation.register(on);

    // Filters are set only when the preamp control exists. The preamp alone gives one filter, the
    // preamp and gain give two, and a gain control without a preamp is left out.
    if (this.preampControl != null) {
      if (this.gainControl != null) {
        cp
            .setFilters(new SectionNode[] { this.preampControl, this.gainControl });
      } else {
        cp.setFilters(new SectionNode[] { this.preampControl });
      }
    }
    return cp;
  }

  public static final class Preamp extends SectionLib.Simple {
    public Preamp(ChannelProcessor c,
        DataRecord desc) {
      final ConsoleBase<?> model = c.context;
      final Dispatcher eventBus = c.events;
      // The on switch starts false and is wrapped in a mute control that serves as the section's
      // enable.
      final Property mute = model.metering.createBoolean(
          desc.basePath()
              + "/"
              + desc.onKey(),
          false);
      eventBus.register(mute);
      setEnabled(new MuteParamControl(mute));

      final Property gain = model.metering.createFloatWith(
          desc.basePath()
              + "/"
              + desc.gainKey(),
          16326.0F, model.controls
              .trim);
      setValue(gain);
      eventBus.register(gain);

      final int lowCutId = desc.lowCutKey();
      // Only a positive key adds the low-cut. The numeric key itself ends the parameter path, so a
      // key of 7 gives the base path plus /7.
      if (lowCutId > 0) {
        final IntParameter lowCut = new IntParameter(c.events,
            desc.basePath()
                + "/"
                + lowCutId,
            Integer.valueOf(0), model.controls
                .getParam("preampLc")); //$NON-NLS-1$
        setType(lowCut);
        eventBus.register(lowCut);
      }
    }
  }

  public static final class Output extends SectionLib.Simple {
    public Output(ChannelProcessor c,
        DataRecord desc) {
      final ConsoleBase<?> model = c.context;
      final ProcessingContext ctx = c.style;
      final Dispatcher eventBus = c.events;
      final Property mute = model.metering.createBoolean(
          desc.basePath()
              + "/"
              + desc.onKey(),
          false);
      eventBus.register(mute);
      setEnabled(new MuteParamControl(mute));

      // Output gain takes the style's frequency scale as its range, unlike the preamp's trim
      // range.
      final Property gain = model.metering.createFloatWith(
          desc.basePath()
              + "/"
              + desc.gainKey(),
          56622.0F, ctx.frequencyScale);
      setValue(gain);
      eventBus.register(gain);
    }
  }
}

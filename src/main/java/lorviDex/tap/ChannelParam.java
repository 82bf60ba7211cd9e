/*
 * Creates one equalizer band with frequency, gain and Q properties stored at the layout's base
 * path plus the band's keys, and registers each property with the processor's events.
 */
package lorviDex.tap;

import lorviDex.processing.ProcessingContext;
import lorviDex.descriptor.EqDescriptor;
import lorviDex.math.MathUtil;
import lorviDex.gq.ChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

public class ChannelParam extends SectionLib {

  ChannelParam(ChannelProcessor model, int index, EqDescriptor layout,
      ParamSet ps) {
    super(index, ps);
    ProcessingContext processingContext = model.context.controls;
    // The default frequency rises with the band index in quarter steps of 36978 from 16326: index
    // 0 gives 16326, index 2 gives 34815 and index 3 gives 44059.5.
    final Property attenuation = model.context.metering.createFloatWith(layout
        .basePath()
        + "/"
        + layout.frequencyKey(index), 16326.0F + 36978.0F * (index / 4.0F),
        processingContext.frequencyScale);
    super.setFrequency(attenuation);
    model.events.register(attenuation);

    // Gain defaults to what fromDb returns for 0 dB.
    final Property gain = model.context.metering.createFloatWith(layout
        .basePath()
        + "/"
        + layout.gainKey(index), (float) MathUtil
        .fromDb(0.0F), processingContext.gainRange);
    super.setGain(gain);
    model.events.register(gain);

    final Property pan = model.context.metering.createFloatWith(layout
        .basePath()
        + "/"
        + layout.qKey(index), 3763.0F, processingContext.eqQ);
    super.setQ(pan);
    model.events.register(pan);
  }

}

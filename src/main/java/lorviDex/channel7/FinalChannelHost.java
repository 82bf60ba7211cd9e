/*
 * Changes only the mixer factory, to an RtaMixerFactory, so both the registered data source and
 * each timer lookup of MixerFactory get this factory.
 */
package lorviDex.channel7;

import lorviDex.avantis.AvantisNeq;
import lorviDex.avantis2.HardwareContext;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.mixer9.MixerFactory;
import lorviDex.mixer9.RtaMixerFactory;

public final class FinalChannelHost extends ExtendedChannelHost {

  public FinalChannelHost(final AvantisNeq target) {
    super(target);
  }

  @Override
  protected final MixerFactory createMixerFactory() {
    return new RtaMixerFactory((HardwareContext) model, target.getSettings());
  }

  @Override
  protected final LocalizedStrings createDataSource() {
    return createMixerFactory();
  }
}

/*
 * Extends the channel host with extended metering, a curve-based RTA provider and an extended
 * compressor layout. Its data source is a NeqMixerFactory built from the model and the target
 * settings; every other part is inherited.
 */
package lorviDex.channel7;

import lorviDex.avantis.AvantisBase;
import lorviDex.avantis2.HardwareContext;
import lorviDex.builder.NodeSource;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.compressor.ExtendedCompressorNodeSource;
import lorviDex.curves.CurveSourceProvider;
import lorviDex.console2.Meters;
import lorviDex.metering.ExtendedMetering;
import lorviDex.metering.MeteringBase;
import lorviDex.mixer9.MixerFactory;
import lorviDex.mixer9.NeqMixerFactory;
import lorviDex.providers.SourceProvider;
import lorviDex.scope.ScopeFilter;

public class ExtendedChannelHost extends ChannelHost {

  public ExtendedChannelHost(final AvantisBase target) {
    super(target);
  }

  @Override
  public final MeteringBase createTrackView() {
    final MixerFactory controlRegistry = timer.find(MixerFactory.class);
    return new ExtendedMetering(this, controlRegistry);
  }

  @Override
  public final SourceProvider createRta() {
    return new CurveSourceProvider();
  }

  @Override
  public final NodeSource createLayout(final ScopeFilter filter) {
    return new ExtendedCompressorNodeSource(this, filter);
  }

  @Override
  protected MixerFactory createMixerFactory() {
    // The model is cast to HardwareContext, the type that createModel returns.
    return new NeqMixerFactory((HardwareContext) model, target.getSettings());
  }

  @Override
  protected LocalizedStrings createDataSource() {
    return createMixerFactory();
  }

  @Override
  public final Meters createRuntime() {
    return createTrackView();
  }
}

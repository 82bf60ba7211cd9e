/*
 * Narrows SixteenChannelMixer to an Xr12Profile model with twelve preamps and output routing of
 * two aux buses plus USB records; the remaining setup is inherited.
 */
package lorviDex.mixer18;

import lorviDex.xairsource.HeadampControl;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.xairprofile.Xr12Profile;
import lorviDex.routing21.RoutingConfig;
import lorviDex.target.Target2;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class TwelveChannelMixer extends SixteenChannelMixer {

  public TwelveChannelMixer(Target2 console) {
    super(console);
  }

  @Override public final MixerBase createModel() {
    return new Xr12Profile();
  }

  @Override public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
    var strips = new ArrayList<PreampSettings>();
    // Inputs 0-3 keep their index with the flag true; inputs 4-11 shift by 12 to 16-23 with the
    // flag false, so input 5 becomes index 17.
    for (int i = 0; i < 12; ++i) {
      int index = i;
      boolean high = index < 4;
      if (!high) index += 12;
      strips.add(new HeadampControl(this, getConnection(), index, high));
    }

    return new Pair<>(strips, null);
  }

  @Override protected final RoutingConfig createOutRouting() {
    return new RoutingConfig.RoutingConfigBuilder(this, getConnection())
      .withMain()
      .withAux(2)
      .withUltranet()
      .withUsbRecords()
      .config;
  }
}

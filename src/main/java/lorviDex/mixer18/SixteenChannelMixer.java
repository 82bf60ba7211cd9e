/*
 * Adapts BaseMixer to an Xr16Profile model with a PlainInputSource strip, a plain SoloSection with
 * an ExtendedMuteSection, a player strip filter, and sixteen preamps split across two index
 * ranges. Output routing has four aux buses plus USB records but no USB playback group.
 * TwelveChannelMixer narrows it further.
 */
package lorviDex.mixer18;

import lorviDex.binding7.TableModel;
import lorviDex.channel5.Channel;
import lorviDex.xairsource.ChannelSourceControl;
import lorviDex.xairsource.HeadampControl;
import lorviDex.holder.SourceBinding;
import lorviDex.inputs3.PlainInputSource;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.usersettings.MixerSettings;
import lorviDex.xairprofile.Xr16Profile;
import lorviDex.routing21.RoutingConfig;
import lorviDex.panels.ExtendedMuteSection;
import lorviDex.panels.MuteSection;
import lorviDex.panels.SoloSection;
import lorviDex.player.PlyEntry;
import lorviDex.players.PlayerEntry;
import lorviDex.target.Target2;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SixteenChannelMixer extends BaseMixer {

  public SixteenChannelMixer(Target2 console) {
    super(console);
  }

  /**
   * Offline, only the session state is made; online, BaseMixer.loadSettings runs and calls this
   * class's overridden factories for the strip, sections and routing.
   */
  @Override public final void loadSettings(MixerSettings settings) {
    if (settings.state.offline) {
      sessionState = createSessionState();
    } else {
      super.loadSettings(settings);
    }
  }

  @Override protected TableModel createStrip() {
    return new PlainInputSource();
  }

  @Override protected final MuteSection createMuteSection() {
    return new ExtendedMuteSection(this, getConnection());
  }

  @Override protected final SoloSection createSoloSection() {
    return new SoloSection(getConnection(), this);
  }

  @Override public SourceBinding createSendTarget(Channel channel, int ch) {
    return new ChannelSourceControl(this, channel, ch);
  }

  @Override public MixerBase createModel() {
    return new Xr16Profile();
  }

  @Override public final PlyEntry[] createStripFilters() {
    return new PlyEntry[]{
      new PlayerEntry(getConnection(), this)
    };
  }

  @Override public Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
    var strips = new ArrayList<PreampSettings>();
    // Inputs 0-7 keep their index with the flag true; inputs 8-15 shift by 8 to 16-23 with the
    // flag false, so input 10 becomes index 18.
    for (int i = 0; i < 16; ++i) {
      int index = i;
      boolean high = index < 8;
      if (!high) index += 8;
      strips.add(new HeadampControl(this, getConnection(), index, high));
    }

    return new Pair<>(strips, null);
  }

  /**
   * Unlike BaseMixer, no USB playback endpoints are added; the builder's config is returned as it
   * is.
   */
  @Override protected RoutingConfig createOutRouting() {
    return new RoutingConfig.RoutingConfigBuilder(this, getConnection())
      .withMain()
      .withAux(4)
      .withUltranet()
      .withUsbRecords()
      .config;
  }
}

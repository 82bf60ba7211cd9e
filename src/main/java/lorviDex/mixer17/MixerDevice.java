/*
 * Console model for the SD type that builds almost nothing of its own. Runtime, layout, send
 * targets, route config, session state, controls, RTA and extras all come back null. Mute groups,
 * strips and routes are empty, and the channel count is 0. Only createModel builds real state, a
 * MixerSettings whose single input bus has 200 channels.
 */
package lorviDex.mixer17;

import lorviDex.rta.RtaState;
import lorviDex.holder.SourceBinding;
import lorviDex.channel5.Channel;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.builder.NodeSource;
import lorviDex.processing.ProcessingContext;
import lorviDex.scope.ScopeFilter;
import lorviDex.sd2.SdDeviceType;
import lorviDex.ui.SearchSource;
import lorviDex.settings2.MixerSettings;
import lorviDex.binding7.TableModel;
import lorviDex.timeline.SceneUtils;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class MixerDevice extends ConsoleBase<MixerBase> {
    public MixerDevice(SdDeviceType deviceType1) {
        super(deviceType1);
    }

    @Override
    public final RefreshRuntime createRuntime() {
        return null;
    }

    @Override
    public final void loadSettings(lorviDex.usersettings.MixerSettings parameter) {

    }

    @Override
    public final NodeSource createLayout(ScopeFilter parameter1) {
        return null;
    }

    @Override
    public final SourceBinding createSendTarget(Channel channel, int searchTerm) {
        return null;
    }

    @Override
    public final TableModel createRouteConfig() {
        return null;
    }

    @Override
    public final SceneUtils createSessionState() {
        return null;
    }

    @Override
    public final ProcessingContext createControls() {
        return null;
    }

    @Override
    public final MuteGroup[] createMuteGroups(lorviDex.usersettings.MixerSettings model1) {
        // An empty array rather than null, so callers can iterate it directly.
        return new MuteGroup[0];
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // Two new empty lists on each call, rather than null.
        return new Pair<>(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public final RtaState createRta() {
        return null;
    }

    @Override
    public final SearchSource createExtras() {
        return null;
    }

    @Override
    public final int getChannelCount() {
        return 0;
    }

    @Override
    public final MixerBase createModel() {
        // This MixerSettings comes from settings2, a different class from the usersettings
        // MixerSettings that loadSettings takes.
        return new MixerSettings();
    }
}

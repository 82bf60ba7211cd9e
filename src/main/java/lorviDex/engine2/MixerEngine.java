/*
 * Compact engine that overrides BaseMixerEngine's hooks with smaller parts: a plain RoutingBase, a
 * Theme12 state, two views without effects, CompactProcessing, EffectRack, ConfigTableA and static
 * send sources. It exposes no route table, and its preamp and route lists are empty. Almost all
 * overrides are final. Only createMixerState and createMixer stay open, which is how
 * ExtendedMixerEngine swaps in its theme.
 */
package lorviDex.engine2;

import lorviDex.channel5.Channel;
import lorviDex.channel24.ConfigTableA;
import lorviDex.processing.ProcessingContext;
import lorviDex.target.Target2;
import lorviDex.effect.EffectChain;
import lorviDex.effects10.EffectRack;
import lorviDex.binding4.BindingGroup;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixviews.BusesView;
import lorviDex.mixviews.ChannelsView;
import lorviDex.ops.OpTable;
import lorviDex.processing.CompactProcessing;
import lorviDex.routing15.RoutingBase;
import lorviDex.routing15.StaticSource;
import lorviDex.binding7.TableModel;
import lorviDex.uiconsole.BaseTheme;
import lorviDex.uiconsole.Theme12;
import lorviDex.util.Pair;
import lorviDex.view.MixerView;

import java.util.ArrayList;
import java.util.List;

public class MixerEngine extends BaseMixerEngine {

    public MixerEngine(Target2 model) {
        super(model);
    }

    @Override protected final RoutingBase createRoutingState() {
        return new RoutingBase(this);
    }
    @Override protected BaseTheme createMixerState() {
        return new Theme12();
    }
    @Override public final MixerView[] createViews() {
        return new MixerView[] { new ChannelsView(this), new BusesView(this) };
    }
    @Override public final ProcessingContext createProcessingContext() {
        return new CompactProcessing(this);
    }
    @Override public final EffectChain<?> createEffects() {
        return new EffectRack(this);
    }
    @Override protected final OpTable createParamSet() {
        return new ConfigTableA(model);
    }

    /**
     * loadSettings still builds a routing state, but the route config stays null because this hook
     * never returns it.
     */
    @Override public final TableModel createTableModel() {
        return null;
    }
    @Override public final SourceBinding createSendTarget(Channel route, int slot) {
        // The slot is ignored; the source depends on the channel alone.
        return new StaticSource(route);
    }

    @Override public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // Both lists are empty, so this engine has no preamp slots or routes.
        return new Pair<>(new ArrayList<>(), new ArrayList<>());
    }
    /**
     * Left non-final so a subclass can replace the model directly as well as through
     * createMixerState.
     */
    @Override public MixerBase createMixer() {
        return createMixerState();
    }
}

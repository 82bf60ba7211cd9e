/*
 * Resolves which preamp settings feed a channel by reading the channel's source routes and,
 * depending on mode, either a fixed route or the source selector's current choice. The constructor
 * builds the routes once. createHolder maps the chosen route's start value to a 1-based strip of
 * the engine. The listener hooks subscribe this binding to every route start and to the selector
 * while anyone is listening, so changes there reach it.
 */
package lorviDex.routing15;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InputRouting;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

public final class ChannelSelector extends SourceBinding {
    private Property<Integer> selector;
    @SourceBinding.Marker private final int mode;
    private final lorviDex.mixer7.ConsoleBase<?> graph;
    private final Binding[] controls;
    private final InputRouting config;

    public ChannelSelector(BaseMixerEngine graph, Channel channel, @SourceBinding.Marker int mode) {
        this.graph = graph;
        this.config = channel.config;
        this.mode = mode;
        controls = config.buildRoutes();
        if (controls.length > 0) {
            // The selector is fetched only when routes exist; the listener methods return early on
            // zero routes, so they never touch a null selector.
            selector = config.getSourceSelect();
        }
    }

    @Override
    public final PreampSettings createHolder() {
        if (controls.length == 0) {
            return new PreampSettings();
        }
        // Mode 2 fixes route 1, mode 0 follows the selector's current value, and any other mode
        // uses route 0.
        int index = 0;
        if (mode == 2) {
            index = 1;
        } else if (mode == 0) {
            index = (Integer) config.getSourceSelect().getValue();
        }
        int intValue;
        // Start values are 1-based strip numbers: 3 yields strips.get(2), while 0 or a number
        // above the strip count falls back to fresh empty settings.
        if ((intValue = (Integer) controls[index].getStart().getValue()) > 0 && intValue <= this.graph.strips.size()) {
            return this.graph.strips.get(intValue - 1);
        }
        return new PreampSettings();
    }

    @Override
    public final void onFirstListener() {
        if (controls.length == 0) {
            return;
        }
        Binding[] bindings;
        int length = (bindings = controls).length;
        for (int index = 0; index < length; index++) {
            bindings[index].getStart().addListener(this);
        }
        selector.addListener(this);
    }

    @Override
    public final void onNoListeners() {
        if (controls.length == 0) {
            return;
        }
        Binding[] bindings;
        int length = (bindings = controls).length;
        for (int index = 0; index < length; index++) {
            bindings[index].getStart().removeListener(this);
        }
        selector.removeListener(this);
    }
}

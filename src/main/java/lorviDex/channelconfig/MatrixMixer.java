/*
 * Holds a channel's mix controls and reacts to its matrix switch. When the switch changes, it
 * queues a task on the engine context. The task either shows the channel's matching matrix channel
 * and hides the channel itself, or does the reverse, then refreshes the channel list. The matrix
 * channel is found by taking the channel's position within the mix bus and applying it to the
 * matrix bus offset.
 */
package lorviDex.channelconfig;

public final class MatrixMixer extends lorviDex.send2.ChannelParamGroup implements lorviDex.observe.DataListener {
    /**
     * Key under which ChannelMixerFactory stores the matrix switch and LinkedStereoControl reads
     * it back.
     */
    public static lorviDex.datamodel.TypedKey<Boolean> matrixMode = lorviDex.datamodel.TypedKey.ofBoolean("matrixMode");
    private final lorviDex.channel5.Channel channel;
    private final lorviDex.engine2.BaseMixerEngine mixer;

    MatrixMixer(lorviDex.channel5.Channel strip, lorviDex.engine2.BaseMixerEngine engine) {
        channel = strip;
        mixer = engine;
    }

    @Override
    public final lorviDex.choice.ChoiceOption<lorviDex.send2.SendParam>[] selectSends(lorviDex.mixer7.ConsoleBase<?> session) {
        // An option passes only if this strip is visible and the option's parent is either absent
        // or visible.
        return filterSends(session, (option, parent) -> {
            if (!channel.isVisible())
                return false;
            return parent == null || parent.isVisible();
        });
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        final Boolean flag = (Boolean) newValue;

        // Visibility changes happen when the queue runs the task, not during dataChanged. The
        // Boolean is unboxed inside the task, so it must be non-null.
        mixer.context.getQueue().enqueue(() -> {
            final lorviDex.routing.BusRouteConfig mix = mixer.model.mixBus;
            final lorviDex.routing.BusRouteConfig matrix = mixer.model.matrixBus;
            // For example, a mix offset of 16 and a channel index of 19 give a source of 3; with a
            // matrix offset of 40, the target is channels[43].
            final int sourceIndex = channel.routeInfo.index - mix.offset;
            final int targetIndex = matrix.offset + sourceIndex;

            if (flag) {
                mixer.channels[targetIndex].visible = true;
                channel.visible = false;
                mixer.refreshChannels();
            } else {
                mixer.channels[targetIndex].visible = false;
                channel.visible = true;
                mixer.refreshChannels();
            }
        });
    }
}

/*
 * Runs a console client with no link to a device: outgoing packets are dropped, it has no driver,
 * sender or receiver, so getAddress gives null, and it reports itself as loopback. When
 * debugEnabled was set at construction it builds a SineTask, which onPacket(ConnectionOptions)
 * starts; the task fills the session's meters with simulated levels and the analyser with a moving
 * sine wave. shutdown stops the task's timer before the base shutdown runs.
 */
package lorviDex.client;

import lorviDex.choice.Choices;
import lorviDex.channel5.Channel;
import lorviDex.dispatch2.DefaultDispatcher;
import lorviDex.document.Document2;
import lorviDex.layout.ConsoleLayout;
import lorviDex.event.Action;
import lorviDex.model2.PeakGroup;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ping.HostTarget;
import lorviDex.sendqueue.SendQueue;
import lorviDex.simulation.MeterSimulator;
import lorviDex.state2.ObservableState;

public final class SineClient extends BaseClient<DefaultDispatcher, Action.NoOpAction> {

    /**
     * Read only by the constructor, so changing it affects only clients built afterwards.
     */
    public static boolean debugEnabled = false;

    private SineTask sineTask;

    public SineClient() {
        super(new Action.NoOpAction());
        protocol = new DefaultDispatcher();
        if (debugEnabled)
            sineTask = new SineTask();
    }

    @Override
    public final void onPacket(final ConnectionOptions o) {
        // Unlike the base, this neither stores the options on the session nor starts the protocol.
        // The session must already be set by onPacket(ConsoleBase), since start reads its controls
        // and channels.
        if (null != sineTask)
            sineTask.start();
    }

    @Override
    public final ObservableState createDriver() {
        return null;
    }

    @Override
    public final void shutdown() {
        if (null != sineTask) {
            sineTask.renderer.timer.stop();
        }
        super.shutdown();
    }

    @Override
    public final void sendPacket(byte[] data) {}

    @Override
    public final SendQueue createSender() {
        return null;
    }

    @Override
    public final HostTarget createReceiver() {
        return null;
    }

    @Override
    public final boolean isLoopback() {
        return true;
    }

    public final class SineTask implements Runnable {

        final MeterSimulator renderer = new MeterSimulator();
        private final SineState state = new SineState();

        public final void start() {
            // Sizes the simulator to the layout's channel and bus counts, then registers this task
            // as its callback before starting the timer.
            final ConsoleLayout r = session.controls.ready;
            renderer.setup(r.getChannelLayout().channelCount, r.getBusLayout().busCount);

            renderer.callback = this;
            renderer.timer.start();

            // mirrors the first channel's value onto its meters
            final Property property = session.channels[0].mixer.fader;
            property.addListener(new DataListener() {
                @Override
                public final void dataChanged(Object value, Object other) {
                    float level = (Float) value;
                    // converts the value to a choice and back
                    Choices choices = property.getValueType();
                    int index = choices.indexOf(level);
                    float gr = choices.valueAt(index);
                    Channel ch = session.channels[0];
                    ch.curveIn.setValue(gr);
                    Document2 dy = ch.dynamics;
                    if (null != dy)
                        dy.meter.setValue(-gr);
                }
            });
        }

        @Override
        public final void run() {
            if (null == session || null == session.channels)
                return;

            if (null != session.rta) {
                final float[] rta = session.rta.spectrum.getValue();
                state.phase++;
                for (int i = 0; i < rta.length; i++) {
                    // Each bin is a sine over degrees shifted by the phase, scaled by 50 and
                    // offset by -60, so values span -60 to -10: phase+i = 90 gives (1+1)/2*50-60 =
                    // -10, and 270 gives -60. The phase rises by one each tick, so the wave drifts
                    // one degree per tick.
                    rta[i] = (float) ((Math.sin(Math.toRadians(state.phase + i)) + 1.0) / 2.0
                         * state.amplitude + state.offset);
                }
                session.rta.spectrum.setValue(rta, null);
            }

            // Keeps the simulator's level table as long as the channel array, so levels[i] below
            // is valid.
            if (session.channels.length != renderer.levels.length) {
                renderer.resize(session.channels.length);
            }
            // Starts at 1 because channel 0's meter follows its fader through the listener set in
            // start.
            for (int i = 1; i < session.channels.length; i++) {
                MeterSimulator.ChannelLevels lv = renderer.levels[i];
                final Channel channel = session.channels[i];

                if (channel.curveIn instanceof PeakGroup)
                    continue;

                if (null != channel.curveIn)
                    channel.curveIn.setValue(lv.level);
                if (null != channel.curveOut)
                    channel.curveOut.setValue(lv.level);
                if (null != channel.curveInAlt)
                    channel.curveInAlt.setValue(lv.levelAlt);
                if (null != channel.curveOutAlt)
                    channel.curveOutAlt.setValue(lv.levelAlt);

                final Document2 gate = channel.gate;
                Document2 d = gate;
                if (null != d) {
                    d.level.setValue(lv.level);
                    d.meter.setValue(lv.gateReduction);
                }
                final Document2 dynamics = channel.dynamics;
                d = dynamics;
                if (null != d) {
                    d.level.setValue(lv.level);
                    d.meter.setValue(lv.dynamicsReduction);
                }
            }
        }
    }

    static final class SineState {
        int phase = 0;
        final float amplitude = 50.0f;
        final float offset = -60.0f;
    }
}

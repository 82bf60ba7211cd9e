package lorviDex.effect;

import lorviDex.channel9.ChannelTrack;
import lorviDex.client.BaseClient;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * The preamp (gain and phantom power) of the snake (stage box) input that a channel's snake source
 * selects; it moves to the new input whenever the source changes. No table gives the preamp's
 * codes, so they take the plainest form: "snake/source/gain" and "snake/source/phantom".
 */
public final class SnakeFeed extends PreampSettings implements DataListener<Integer> {
    private final ChannelTrack track;
    private final BaseClient<?, ?> engine;

    public SnakeFeed(ChannelTrack track, Property<Integer> source, BaseClient<?, ?> engine) {
        this.track = track;
        this.engine = engine;
        // Listens first and then selects at once, so the preamp points at the current input from
        // construction on.
        source.addListener(this);
        select(source.getValue());
    }

    private void select(Integer source) {
        // A null source selects input 0, giving the paths "snake/0/gain" and "snake/0/phantom".
        int input = source == null ? 0 : source;
        Property<Float> gain = track.context.metering.createFloatWith("snake/" + input + "/gain", 0f, track.style.inputGain);
        Property<Boolean> phantom = track.context.metering.createBoolean("snake/" + input + "/phantom", false);
        // Both properties are registered with the protocol before setGain and setPhantom receive
        // them.
        engine.getProtocol().register(gain);
        engine.getProtocol().register(phantom);
        setGain(gain);
        setPhantom(phantom);
    }

    @Override
    public void dataChanged(Integer source, Object origin) {
        select(source);
    }
}

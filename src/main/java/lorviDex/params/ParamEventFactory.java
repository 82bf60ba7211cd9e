/*
 * Builds Endpoint events that carry a fader value for a channel.
 */
package lorviDex.params;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.endpoint.Endpoint;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.Choices;

public final class ParamEventFactory {

    public final ConsoleBase<?> owner;

    public ParamEventFactory(ConsoleBase<?> owner) {
        this.owner = owner;
    }

    public static Endpoint createEvent(Channel source, float value) {
        Choices p = source.mixer.fader.getValueType();
        // The display value goes through fromDisplay and then fromNormalized of the fader's
        // Choices, giving the raw value the Endpoint holds together with that Choices.
        float actualValue = p.fromNormalized(p.fromDisplay(value));
        Endpoint evt = new Endpoint(null, DataAdapter.ofNumber(Float.valueOf(actualValue), p), null, null, null);
        return evt;
    }
}

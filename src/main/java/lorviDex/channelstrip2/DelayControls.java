/*
 * Creates a delay's time and on switch under a key prefix, hands each to the base class setter and
 * registers it with the talkback's connection dispatcher.
 */
package lorviDex.channelstrip2;

import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.consoles.RoutingTalkback;

/**
 * Delay time and on switch stored under the given prefix.
 */
public final class DelayControls extends lorviDex.channel6.DelayControls {
    public DelayControls(String prefix, RoutingTalkback talkback) {
        final Dispatcher channelMeta = talkback.getConnection();

        // For prefix "in.1" the key is "in.1.dly.m"; the time starts at 0 within the talkback
        // controls' delay range.
        final Property<Float> delayTime = talkback.adapters.createFloatWith(
            prefix + ".dly.m", 0.0f, talkback.controls.delayRange);
        setTime(delayTime);
        channelMeta.register(delayTime);

        final Property<Boolean> enabled = talkback.adapters.createBoolean(
            prefix + ".dly.on", false);
        setEnabled(enabled);
        channelMeta.register(enabled);
    }
}

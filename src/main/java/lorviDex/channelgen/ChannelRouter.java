/*
 * Forwards an incoming MIDI value to every available channel whose MIDI map holds an entry with
 * the same message number, writing the velocity to that entry's target.
 */
package lorviDex.channelgen;

import lorviDex.midi.MidiHandler;
import lorviDex.midi.MidiMessage;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.option.Entry;
import lorviDex.observe.Property;
import lorviDex.routing.Router;
import lorviDex.channel5.Channel;

public final class ChannelRouter implements Router {
    private final ConsoleBase<?> mixer;

    public ChannelRouter(ConsoleBase<?> mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void handle(MidiMessage msg, int velocity) {
        int midi = msg.number;

        for (Channel channel : this.mixer.channels) {
            if (channel.isAvailable()) {
                for (Entry tap : channel.midiMap.entries(this.mixer)) {
                    if (((MidiMessage) tap.value).number == midi) {
                        Property routeGate = ((MidiMessage) tap.value).target;

                        if (routeGate != null) {
                            routeGate.setValue(velocity, this);
                        }
                        // Only the first matching entry of each channel is used, even when its
                        // target is null; the remaining channels are still scanned.
                        break;
                    }
                }
            }
        }
    }
}

package lorviDex.routing;

import lorviDex.midi.MidiHandler;

/**
 * Routes received MIDI messages to the parameters of a console that its channels' MIDI maps
 * name.
 */
public interface Router extends MidiHandler {
}

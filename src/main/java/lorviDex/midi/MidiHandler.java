package lorviDex.midi;

/**
 * Handles a received midi message of the kind a channel's midi map holds.
 */
public interface MidiHandler {
	/**
	 * @param msg the message, identified by its number
	 * @param velocity the value it carries
	 */
	void handle(MidiMessage msg, int velocity);
}

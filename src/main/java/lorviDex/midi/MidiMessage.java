package lorviDex.midi;

import lorviDex.observe.Property;

/**
 * One entry of a midi map: the message number (note or controller) and the parameter its values
 * go to.
 */
public final class MidiMessage {
	/** Note or controller number of the message. */
	public final int number;

	/** The parameter the values are written to; null when the entry has no target. */
	public Property<?> target;

	public MidiMessage(int number) {
		this.number = number;
	}

	public MidiMessage(int number, Property<?> target) {
		this.number = number;
		this.target = target;
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hash go by number alone, so two entries for one number count as equal
		// whatever their targets.
		return o instanceof MidiMessage && ((MidiMessage) o).number == number;
	}

	@Override
	public int hashCode() {
		return number;
	}

	@Override
	public String toString() {
		return "midi " + number + (target != null ? " -> " + target.getName() : "");
	}
}

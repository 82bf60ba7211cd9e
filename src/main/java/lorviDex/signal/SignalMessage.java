package lorviDex.signal;

/**
 * A parameter change of the console as it arrives in a message's first argument: the parameter's
 * address (route id in the high byte, channel or port in the low byte), its index, and its
 * values. The readers (routing controllers and route keys) take the fields they need; nothing in
 * the program decodes one yet, so this is the plain record of those fields.
 */
public final class SignalMessage {
	/** Address of the parameter: route id in bits 8 to 15, channel or port in bits 0 to 7. */
	public int address;
	/** Index of the parameter within its address. */
	public int index;
	/** Group of a routing value. */
	public byte group;
	/** Single-byte value. */
	public byte value;
	/** First value of a two-value parameter. */
	public int valueA;
	/** Second value of a two-value parameter. */
	public int valueB;
}

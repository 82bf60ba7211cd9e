package lorviDex.protocol;

/**
 * The header of a message of a remote session: the message type, the channel (session) it belongs
 * to, the index it addresses and its sequence number.
 */
public final class SessionHeader {
	/** The message type (e.g. 256 and 259 carry parameter values). */
	public int type;
	/** The channel of the session the message belongs to. */
	public int channel;
	/** The index (for parameter messages, the command) the message addresses. */
	public int index;
	/** The sequence number of the message. */
	public long sequence;

	/**
	 * Messages encode index in four bytes and send only the low 32 bits of sequence.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}

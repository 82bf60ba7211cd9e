/*
 * Base for senders that write typed byte arrays; writeByte passes a single byte through write.
 */
package lorviDex.frame;

public abstract class FrameSender {
	public boolean active = false;
	public byte type = 0;
	/**
	 * The same array is reused on every writeByte call, so its contents are overwritten by the
	 * next call.
	 */
	private final byte[] buffer = new byte[1];

	protected abstract void write(final byte type, final byte[] data);
	
	public final void writeByte(final byte type, final byte b) {
		buffer[0] = b;
		write(type, buffer);
	}
	
}

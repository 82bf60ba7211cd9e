/*
 * Callback given a byte array, which may be null in BodySplitter's use.
 */
package lorviDex.uiremote;

public interface ByteCallback {
	public void receive(final byte[] data);
}

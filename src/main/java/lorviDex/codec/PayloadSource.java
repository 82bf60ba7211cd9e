/*
 * Strategy producing the byte payload that a license signature is checked against.
 */
package lorviDex.codec;

import lorviDex.model.License;

public interface PayloadSource {
	public byte[] toPayload(License license);
}

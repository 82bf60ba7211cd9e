/*
 * Builds the signed bytes for a license: its key string, plus "-" and the hwid when one is set,
 * encoded as UTF-8.
 */
package lorviDex.codec;

import lorviDex.model.License;

import java.nio.charset.StandardCharsets;

public final class PayloadEncoder implements PayloadSource {
	@Override
	public final byte[] toPayload(License lic){
		String ret = lic.toKeyString();
		if(lic.hwid != null){
			ret+= '-' + lic.hwid;
		}
		return ret.getBytes(StandardCharsets.UTF_8);
	}
}

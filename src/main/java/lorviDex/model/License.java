/*
 * License record that moves its fields in and out of a DevsonObject and builds the key string that
 * signatures cover. Subclasses change the version number and extend the key string, and writeTo
 * stores that version as "v" so LicenseCodec can rebuild the same class.
 */
package lorviDex.model;

import lorviDex.devson.DevsonObject;
import lorviDex.encoding.Base64Codec;

public class License{
	public String reference;
	public String name;
	public String app;
	public String email;
	public String feature;
	public String uid;
	public String hwid;
	public String oldHwid;
	public String deviceName;
	/**
	 * Defaults to the creation time in milliseconds; readFrom overwrites it.
	 */
	public long validUntil = System.currentTimeMillis();
	public byte[] signature;
	
	/**
	 * -1 marks the base format, which gets no version suffix in toKeyString.
	 */
	public int getVersion() {
		return -1;
	}
		
	public String toKeyString(){
		int v = this.getVersion();
		// Null fields appear as "null" through string concatenation; this string is part of the
		// payload SignatureVerifier checks.
		String ret = reference +'-'+ name +'-'+ email +'-'+ feature +'-'+ uid;
		if(v > 0){
			ret+="-" + v;
		}
		return ret;
	}
	
	public final void readFrom(DevsonObject b){
		name = b.getString("name", null);
		app = b.getString("app", null);
		reference = b.getString("reference", null);
		email = b.getString("email", null);
		feature = b.getString("feature", null);
		String signatureStr = b.getString("signature", null);
		// An absent signature stays null instead of being decoded.
		signature = signatureStr == null ? null : Base64Codec.decode(signatureStr, 8);
		hwid = b.getString("hwid", null);
		oldHwid = b.getString("oldHwid", null);
		uid = b.getString("uid", null);
		deviceName = b.getString("deviceName", null);
		validUntil = b.getLong("validUntil");
	}

	public final void writeTo(DevsonObject b){
		b.putString("name", name);
		b.putString("app", app);
		b.putString("reference", reference);
		b.putString("email", email);
		b.putString("feature", feature);
		b.putString("uid", uid);
		b.putLong("validUntil", validUntil);
		// Optional fields are written only when set, so readFrom finds them absent and restores
		// null.
		if(deviceName != null){
			b.putString("deviceName", deviceName);
		}
		if(hwid != null){
			b.putString("hwid", hwid);
		}
		if(oldHwid != null){
			b.putString("oldHwid", oldHwid);
		}
		b.putString("signature", Base64Codec.encodeToString(signature, 11));
		b.putInt("v", this.getVersion());
	}
	
	/**
	 * Copies by round-tripping through a DevsonObject; subclasses override this so the copy keeps
	 * their type.
	 */
	public License copy(){
		DevsonObject o = new DevsonObject();
		this.writeTo(o);
		License ret = new License();
		ret.readFrom(o);
		return ret;
	}
}

/*
 * Version 3 license whose key string extends the version 2 form with validUntil, making the expiry
 * part of the signed payload.
 */
package lorviDex.model;

import lorviDex.devson.DevsonObject;

public final class VersionThreeLicense extends VersionTwoLicense {
	@Override
	public final int getVersion() {
		return 3;
	}

	@Override
	public final String toKeyString() {
		// With reference R, name N, email E, feature F, uid U, app A and validUntil 1000 this
		// gives R-N-E-F-U-3-A-1000.
		return super.toKeyString() + "-" + this.validUntil;
	}
	
	@Override
	public final License copy(){
		DevsonObject o = new DevsonObject();
		this.writeTo(o);
		License ret = new VersionThreeLicense();
		ret.readFrom(o);
		return ret;
	}
}

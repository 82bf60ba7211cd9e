/*
 * Version 2 license whose key string appends the app after the "-2" version suffix, and whose copy
 * keeps the VersionTwoLicense type.
 */
package lorviDex.model;

import lorviDex.devson.DevsonObject;

public class VersionTwoLicense extends License {
	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public String toKeyString() {
		return super.toKeyString() + "-" + this.app;
	}
	
	@Override
	public License copy(){
		DevsonObject o = new DevsonObject();
		this.writeTo(o);
		License ret = new VersionTwoLicense();
		ret.readFrom(o);
		return ret;
	}
}

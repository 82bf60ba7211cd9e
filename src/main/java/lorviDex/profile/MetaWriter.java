package lorviDex.profile;

import lorviDex.devson.DevsonObject;

/**
 * Called after the standard fields are set, so values written here can overwrite them.
 */
public interface MetaWriter {
	/**
	 * Called before the meta information is written to its file, 
	 * so that additional values can be added to it
	 */
	public void writeMeta(DevsonObject meta);
}

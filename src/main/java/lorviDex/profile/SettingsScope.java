/*
 * One keyed settings section that can be saved to, loaded from and reset within a settings folder.
 */
package lorviDex.profile;

import lorviDex.settings4.Identifier;

import java.io.File;
import java.io.IOException;

public interface SettingsScope {
	public int getKey();
	public void load(File load_dir) throws IOException;
	public void save(File store_dir) throws IOException;
	/**
	 * At least two names are needed: saves go to the first, and loading uses the first of the two
	 * that exists.
	 */
	public String[] getFolderNames();
	
	public void reset();
	public Identifier getIdentifier();
}

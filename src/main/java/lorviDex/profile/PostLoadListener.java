/*
 * Told of each scope after a load attempt on it, whether it failed or not.
 */
package lorviDex.profile;

public interface PostLoadListener {
	public void postLoad(SettingsScope setting);
}

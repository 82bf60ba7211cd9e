/*
 * Process-wide static slots for the platform services, each a public field that starts null until
 * assigned and that any code can read or replace through the class name.
 */
package lorviDex.app2;

import lorviDex.api.FontApi;
import lorviDex.api.ServiceApi;
import lorviDex.api.ShapeApi;
import lorviDex.api.TextureApi;

public final class Gdx {

	public static Platform platform;
	public static DensitySource density;
	public static Feature features;
	public static Input input;
	public static Files2 files;
	public static Preferences preferences;
	public static ServiceApi audio;
	public static ServiceApi net;
	public static TextureApi textures;
	public static ShapeApi shapes;
	public static FontApi fonts;

}

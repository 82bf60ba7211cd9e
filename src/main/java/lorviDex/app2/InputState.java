/*
 * Partial Input holding 256-entry key tables, a dirty-key set, a pointer count and a touch flag.
 */
package lorviDex.app2;

public abstract class InputState implements Input {

	protected final boolean[] keysDown = new boolean[ 256 ];
	protected final boolean[] keysUp = new boolean[ 256 ];

	private final com.badlogic.gdx.utils.IntSet dirtyKeys = new com.badlogic.gdx.utils.IntSet();

	protected int pointerCount;

	protected boolean touched;

}

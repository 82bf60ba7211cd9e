package lorviDex.dynfx;

/**
 * The device address of one dynamics FX slot: the path its parameters sit under, and the id of
 * each parameter below that path. A slot's parameter i is addressed as
 * {@code getPath() + "/" + paramId(i)}.
 */
public interface DynFxTarget {

	/** Path of the slot, without a trailing slash. */
	String getPath();

	/** Id, below {@link #getPath()}, of the slot's parameter with the given index. */
	int paramId(int index);
}

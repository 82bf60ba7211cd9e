package lorviDex.routing;


/**
 * Addresses of the FX slots of a console object: the base and one address per slot. A map is
 * built over another map of the same object and stands for that object.
 */
public abstract class FxMap extends lorviDex.source.SourceInfo {

	/** The map this one is built over. */
	protected final FxMap source;

	protected FxMap(FxMap source) {
		this.source = source;
		// It is bound to source's object, so this map and the one it is built over address the
		// same parameters.
		bind(source);
	}

	public final FxMap getSource() {
		return source;
	}

	public abstract int fxBaseAddress();

	public abstract int fxSlotAddress(int slot);
}

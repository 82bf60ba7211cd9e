package lorviDex.app3;

/**
 * What the frame knows of the mixer it is connected to, as the pages read it: whether the mixer
 * offers layers in a generated layout. Nothing in the tree sets it, so it is false.
 */
public final class MixerFlags {
	/** Whether the mixer offers layers. */
	public boolean layersEnabled;
}

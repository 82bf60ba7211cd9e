package lorviDex.console2;

/**
 * The scene set a metering client reloads when the console notifies it, chosen again each time the
 * console's state payload arrives. Nothing in the tree gives the payload's layout: it
 * is kept as it came, and the current set is the session state (scene list) of the client's
 * console.
 */
public final class SourceSet {
	private final MixerController owner;
	/** The state payload last attached; null until one arrives. */
	public byte[] payload;
	/** The current scene set; null while the client has no console. */
	public Object current;

	SourceSet(MixerController owner) {
		this.owner = owner;
	}

	/** Takes the payload and the current set of the client's console. */
	public void attach(byte[] payload) {
		this.payload = payload;
		current = owner.mixer != null ? owner.mixer.sessionState : null;
	}
}

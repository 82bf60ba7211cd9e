package lorviDex.transform;

/**
 * The transform of a dispatcher that has none of its own: the stream is read and dropped, so a
 * dispatcher can pass its callbacks on without checking for null.
 */
public class DefaultTransform implements Transform {
	/**
	 * Every callback ignores its arguments, so an empty or null values array is never read.
	 */
	@Override
	public void onFlag(boolean open) {
		// Nothing listens for the stream.
	}

	@Override
	public void onIndex(int value) {
		// Nothing listens for the stream.
	}

	@Override
	public void onIntChanges(int label, int... values) {
		// Nothing listens for the stream.
	}

	@Override
	public void onIntValues(int label, int... values) {
		// Nothing listens for the stream.
	}

	/**
	 * No state is kept from earlier frames, so a reset has nothing to clear.
	 */
	@Override
	public void onReset() {
		// Nothing listens for the stream.
	}

	@Override
	public void onOpen() {
		// Nothing listens for the stream.
	}

	@Override
	public void onBegin() {
		// Nothing listens for the stream.
	}

	@Override
	public void onEnd() {
		// Nothing listens for the stream.
	}

	@Override
	public void onFinish() {
		// Nothing listens for the stream.
	}
}

package lorviDex.transform;

import lorviDex.refresh.RefreshRuntime;

/**
 * Receives the decoded stream of a console connection, message by message: a frame opens with
 * onBegin and closes with onEnd, with flag, index and int-value callbacks in between. A dispatcher
 * hands what it reads to its transform; codecs implement the callbacks they need.
 */
public interface Transform extends RefreshRuntime {
	/** A flag of the current frame changed, e.g. a channel was opened or closed. */
	void onFlag(boolean open);

	/** The frame now addresses the given index. */
	void onIndex(int value);

	/** Changed values under the label, in address order. */
	void onIntChanges(int label, int... values);

	/** All values under the label, in address order. */
	void onIntValues(int label, int... values);

	/** The connection was reset; state built from earlier frames is stale. */
	void onReset();

	/** The connection opened. */
	void onOpen();

	/** A frame starts. */
	void onBegin();

	/** A frame ends. */
	void onEnd();

	/** The stream ended; no further callbacks follow. */
	void onFinish();
}

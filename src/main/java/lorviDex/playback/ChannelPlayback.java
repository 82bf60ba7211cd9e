package lorviDex.playback;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.NodeListener;
import lorviDex.sink.BaseSink;

/**
 * Plays the changes of the nodes under one path of a channel's model back to a listener while it
 * runs: started on the channel's model, closed when the listener goes.
 */
public final class ChannelPlayback extends BaseSink {

	public ChannelPlayback(String path, NodeListener listener) {
		super(path, listener);
	}

	/** Starts following the path in the given model. */
	public void start(ContainerNode model) {
		// No model is followed before this call.
		bind(model);
	}
}

package lorviDex.net2;

import lorviDex.event.Action;
import lorviDex.timer.TimeoutListener;

/**
 * Connection base that reports timeouts and closing to its owner unless the handshake was aborted.
 */
public abstract class Channel<C extends Channel<?>> implements TimeoutListener, Action, Transport {

	/** Tracks the progress of the initial handshake. */
	public final HandshakeState state = new HandshakeState();

	/** Notified on timeout and on close; may be null. */
	public Listener<C> owner;

	public Channel(){}

	@Override
	public void timeout(){
		// An aborted handshake suppresses the owner notifications; the raw casts call the Listener
		// methods without type checks.
		if(!state.aborted && owner != null){
			((Listener)owner).onHeartbeatTimeout(this);
		}
	}

	/**
	 * Ends the connection; the same step as {@link #run()}, for subclasses and callers that name it
	 * disconnect.
	 */
	public void disconnect(){
		run();
	}

	/** Informs of connection error. */
	@Override
	public final void onClose(){
		if(!state.aborted && owner != null){
			((Listener)owner).onConnectionLost(this);
		}
		// Runs this action even when aborted or when there is no owner.
		run();
	}
}

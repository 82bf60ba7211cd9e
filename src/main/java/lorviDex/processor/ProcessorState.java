package lorviDex.processor;

import lorviDex.message.Message;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.TcpIo;
import lorviDex.protocol.CodecFactory;

/**
 * The running session of a processor console connection, which its client holds as settings: the
 * TCP transport to the console, over which the messages the client builds go out. Running it (the
 * client runs its settings last, on shutdown) ends the session and closes the transport. The bytes
 * the console sends reach {@link #onDatagram}, which the console's own session decodes.
 */
public abstract class ProcessorState extends Channel<ProcessorState> {

	/** The TCP connection to the console; its address is the console's. */
	public final TcpIo transport;

	/**
	 * Builds the commands sent to the console and names the record classes of what it sends; the
	 * plain factory unless the console's session puts one of its variants here.
	 */
	public CodecFactory codecs = new CodecFactory();

	/** The client running this session, set by the client once the console is connected. */
	public lorviDex.client.BaseClient<?, ?> deviceHandler;
	/** The same client as the handler of the console's messages. */
	public lorviDex.handler.ClientHandler clientHandler;

	/**
	 * @param port the console's TCP port
	 */
	protected ProcessorState(int port) {
		transport = new TcpIo(port);
		// The owner must be set before data arrives; the reader loop calls it without a check.
		transport.setOwner(this);
		// The transport is the state's only I/O channel, so finishing the state closes it.
		state.ios = new IoChannel[]{transport};
	}

	/**
	 * Sends the message to the console as one packet, its header followed by its body. Nothing is
	 * sent while the transport is not connected.
	 */
	public void send(Message message) {
		// encode gives header and body as one array, so the console gets them in a single send.
		transport.send(message.encode());
	}

	/**
	 * Ends the session: a handshake still waiting is given up and the transport is closed.
	 */
	@Override
	public void run() {
		// The client runs this last, so nothing should be sent through the session after it.
		state.finish();
	}
}

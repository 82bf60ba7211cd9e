package lorviDex.message2;

import lorviDex.message.FloatArrayMessage;
import lorviDex.message.Message;

/**
 * Receives the messages a {@link MessageReader} decodes from a mixer connection. A listener may
 * also be chained behind another one (a device hands on what it does not handle itself).
 */
public interface MessageListener {
	/** A complete message of any type; a file arrives once all of its chunks are in. */
	void onMessage(Message msg);

	/** A block of float values (meters), handed on separately because it arrives most often. */
	void onFloatArray(FloatArrayMessage msg);
}

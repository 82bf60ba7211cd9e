package lorviDex.link;

import lorviDex.engine.JsonRequest;
import lorviDex.engine.Request;

/**
 * The side of a mixer connection that takes requests for the mixer's engine (the connection of
 * the console's client: model3.MixerSession).
 */
public interface EngineSink {

	/** Sends a command request. */
	void sendCommand(Request request);

	/** Sends a JSON request. */
	void sendJson(JsonRequest request);
}

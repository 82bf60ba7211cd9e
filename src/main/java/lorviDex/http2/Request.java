/*
 * Common view of a request across transports, giving handlers its method, path and attributes and
 * a way to create responses.
 */
package lorviDex.http2;

import java.util.Map;

public interface Request {

	String getMethod();

	String getUrl();

	String getUri();

	Map<String, String> getAttributes();

	default Response newResponse() {
		return new Response();
	}

	default Response newEmptyResponse() {
		return new Response();
	}

	void putAttribute(String key, String value);

	Object adapt(final Class<?> type);
}

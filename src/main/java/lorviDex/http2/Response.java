/*
 * Builds an HTTP reply through chained setters that each return this same instance: a status that
 * starts at 200, a header map, and a body whose content type is copied into the Content-Type
 * header.
 */
package lorviDex.http2;

import lorviDex.akx.Body;
import lorviDex.akx.JsonBody;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.dranevik.protocols.web.core.dto.ErrorReply;

public final class Response {

	public int status = HttpURLConnection.HTTP_OK;
	Body body;
	final Map<String, String> headers = new HashMap<>();

	public final Response setHeader(final String key, final String value) {
		headers.put(key, value);
		return this;
	}

	public final Response setContentType(final String value) {
		return setHeader("Content-Type", value);
	}

	public final Response setBody(final Body newBody) {
		body = newBody;
		setContentType(newBody.getContentType());
		return this;
	}

	public final Response json(final Object body) {
		return setBody(new JsonBody(body));
	}

	/**
	 * Answers 400 with a JSON ErrorReply; the status is set here because setBody never changes it.
	 */
	public final Response error(final String errorMsg) {
		final var res = json(new ErrorReply(errorMsg));
		res.status = HttpURLConnection.HTTP_BAD_REQUEST;
		return res;
	}
}

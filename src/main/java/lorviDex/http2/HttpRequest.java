/*
 * Wraps a servlet request as a Request, capturing method and URI at construction and keeping
 * attributes in its own map. adapt passes the wrapper to one loader shared by all instances. The
 * static writeResponse copies a Response onto a servlet response.
 */
package lorviDex.http2;

import lorviDex.loader.ObjectLoader;
import lorviDex.loader.ResponseLoader;
import lorviDex.util.Pair;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

public final class HttpRequest implements Request {
	private final String method;
	private final String uri;
	private final String[] uriParts;
	private final Map<String, String> attributes;
	public final HttpServletRequest originalRequest;

	/**
	 * Static, so concurrent requests all call adapt through this single loader instance.
	 */
	private static final ObjectLoader<HttpRequest> adapter = new ResponseLoader();

	public HttpRequest(final HttpServletRequest request) {
		this.attributes = new HashMap<>();
		this.originalRequest = request;
		this.method = request.getMethod();
		this.uri = request.getRequestURI();
		this.uriParts = uri.split("\\?", 2);
	}

	@Override
	public final String getMethod() {
		return method;
	}

	@Override
	public final String getUrl() {
		return originalRequest.getRequestURL().toString();
	}

	public final String getUri() {
		return uri;
	}

	@Override
	public final Map<String, String> getAttributes() {
		return attributes;
	}

	public final void putAttribute(final String key, final String value) {
		attributes.put(key, value);
	}

	@Override
	public final Object adapt(final Class<?> type) {
		return adapter.load(this, type);
	}

	@SneakyThrows
	public static void writeResponse(final Response response, final HttpServletResponse serverResponse) {
		// The body gives its stream together with its size, so Content-Length can be set before
		// any byte is written.
		final Pair<InputStream, Integer> body = response.body.toStream();
		final int size = body.second;
		serverResponse.setStatus(response.status);
		for (final var e : response.headers.entrySet()) {
			serverResponse.setHeader(e.getKey(), e.getValue());
		}
		// Set after the copied headers, so it replaces any Content-Length the response already
		// carried.
		serverResponse.setHeader("Content-Length", String.valueOf(size));
		try (InputStream inputStream = body.first) {
			// Both streams close on exit, the output before the body stream; @SneakyThrows lets IO
			// errors escape undeclared.
			try (OutputStream outputStream = serverResponse.getOutputStream()) {
				if (outputStream == null) {
					return;
				}
				inputStream.transferTo(outputStream);
			}
		}
	}

}

/*
 * Holds a reply's HTTP status and its body text, which is null after a successful download.
 */
package lorviDex.http;

public final class HttpResponse {
    public String body;
    public int code;

    public HttpResponse() {
    }

    public HttpResponse(int code, String body) {
        this.body = body;
        this.code = code;
    }
}

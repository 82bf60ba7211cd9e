/*
 * Performs GET, JSON POST, multipart upload and file download requests over HttpURLConnection.
 * Each method builds a RequestAction and hands it to execute, which resolves every address of the
 * host, opens the connection to the IP with the original Host header, SNI name and certificate
 * check, copies the shared headers map onto it and runs the action. I/O errors move execute on to
 * the next address; other failures and the last I/O error are rethrown unchecked through
 * sneakyThrow, so the methods declare less than they can throw.
 */
package lorviDex.http;

import lorviDex.retry.Retrier;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient {
    /**
     * Set by cancelDownloads and checked after each chunk in download; being static, it reaches
     * downloads on every instance.
     */
    private static boolean cancelled;
    /**
     * Copied onto every request in execute after Host and User-Agent, so an entry with either name
     * replaces them; BackendClient keeps the SID header here.
     */
    public final Map<String, String> headers = new HashMap<String, String>();
    /**
     * When false, HTTPS connections keep their default socket factory and no SNI name is set from
     * the original host.
     */
    public static boolean sniEnabled = true;

    public HttpClient() {
        // Successful lookups are cached for 5 seconds and failed ones not at all, so the retried
        // lookup in execute asks the resolver again.
        Security.setProperty("networkaddress.cache.ttl", "5");
        Security.setProperty("networkaddress.cache.negative.ttl", "0");
        // Without this, HttpURLConnection drops restricted headers such as the Host header set in
        // execute.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    public static void cancelDownloads() {
        cancelled = true;
    }

    /**
     * A non-200 reply is not written to target; its body is returned instead for the caller to
     * inspect.
     */
    public final HttpResponse download(String urlString, File target, DownloadProgressListener progressListener) throws MalformedURLException {
        return this.execute(new URL(urlString), conn -> {
            conn.setRequestMethod("GET");
            int resCode = conn.getResponseCode();
            if (resCode != HttpURLConnection.HTTP_OK) {
                String body = HttpClient.readBody(conn);
                return new HttpResponse(resCode, body);
            }
            long length = conn.getContentLength();
            int lastProgress = 0;
            try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                 BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));){
                byte[] data = new byte[1024];
                long total = 0L;
                int count;
                while ((count = bis.read(data, 0, data.length)) >= 0) {
                    // Progress is a whole percentage of the Content-Length: after 1024 of 2048
                    // bytes it is round(102400 / 2048) = 50, and the listener fires only when that
                    // value changes.
                    int progress = Math.round((float)(total += (long)count) * 100.0f / (float)length);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progressListener.downloadProgressChanged(length, total, progress);
                    }
                    bos.write(data, 0, count);
                    // Cancellation is checked after the chunk is written; the InterruptedException
                    // leaves through execute unchecked and the partial file stays at target.
                    if (!cancelled) continue;
                    throw new InterruptedException();
                }
            }
            // A successful download has a null body.
            return new HttpResponse(resCode, null);
        });
    }

    public final HttpResponse get(String urlString) throws MalformedURLException {
        return this.execute(new URL(urlString), conn -> {
            conn.setRequestMethod("GET");
            int resCode = conn.getResponseCode();
            // Any status is returned with its body; readBody takes the error stream for failing
            // codes.
            String body = HttpClient.readBody(conn);
            return new HttpResponse(resCode, body);
        });
    }

    public final HttpResponse upload(String urlString, FileInputStream fis) throws MalformedURLException {
        return this.execute(new URL(urlString), conn -> {
            conn.setRequestMethod("POST");
            // The boundary marks where the single file part starts and ends in the body.
            String boundary = "===Acme" + System.currentTimeMillis() + "===";
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setDoOutput(true);
            String filename = "file";
            String fieldName = "upfile";
            try (OutputStream os = conn.getOutputStream();){
                String startBoundary = "--" + boundary + "\r\n";
                startBoundary = startBoundary + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + filename + "\"\r\n";
                startBoundary = startBoundary + "Content-Type: application/octet-stream\r\n";
                startBoundary = startBoundary + "Content-Transfer-Encoding: binary\r\n";
                os.write((startBoundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
                byte[] buffer = new byte[512];
                int read;
                // The stream is read to its end from its current position; the caller keeps
                // ownership and closes it.
                while ((read = fis.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
                os.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
            int resCode = conn.getResponseCode();
            String body = HttpClient.readBody(conn);
            return new HttpResponse(resCode, body);
        });
    }

    /**
     * Declares no checked exceptions: a malformed URL and every failure from execute reach the
     * caller unchecked.
     */
    public final HttpResponse postJson(String urlString, String data) {
        try {
            return this.execute(new URL(urlString), conn -> {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("charset", "utf-8");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream();){
                    os.write(data.getBytes(StandardCharsets.UTF_8));
                }
                // The status is read first, as in get: the error stream that readBody prefers is
                // there only once the reply has been read.
                int resCode = conn.getResponseCode();
                String body = HttpClient.readBody(conn);
                return new HttpResponse(resCode, body);
            });
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private <T> T execute(URL url, RequestAction<T> action) {
        try {
            IOException err = null;
            InetAddress[] addrs;
            try {
                // The lookup runs under a Retrier with UnknownHostException in its exception
                // types; with negative caching off, each attempt reaches the resolver.
                Retrier retrier = new Retrier(10, 500);
                retrier.exceptionTypes.add(UnknownHostException.class);
                addrs = retrier.execute(() -> InetAddress.getAllByName(url.getHost()));
            }
            catch (UnknownHostException | InterruptedException x) {
                throw x;
            }
            catch (Exception x) {
                throw new IOException(x);
            }
            // connect to each resolved address in turn until one succeeds
            for (int i = 0; i < addrs.length; ++i) {
                InetAddress addr = addrs[i];
                try {
                    String ip = addr.getHostAddress();
                    int port = url.getPort();
                    boolean protoSecure = url.getProtocol().equals("https");
                    // For example, https on port 443 drops the port from the IP URL and http on
                    // 8080 keeps it; a URL without a port has getPort -1 and stays portless either
                    // way.
                    boolean portStandard = port == 443 && protoSecure || port == 80 && !protoSecure;
                    URL ipUrl = new URL(url.getProtocol(), ip, portStandard ? -1 : port, url.getFile());
                    HttpURLConnection conn = (HttpURLConnection)ipUrl.openConnection();
                    // the connection goes to the IP, so SNI and certificate checks use the original host
                    if (conn instanceof HttpsURLConnection) {
                        HttpsURLConnection httpsConn = (HttpsURLConnection)conn;
                        if (sniEnabled) {
                            SSLSocketFactory sf = httpsConn.getSSLSocketFactory();
                            httpsConn.setSSLSocketFactory(new SniSocketFactory(sf, url.getHost()));
                        }
                        httpsConn.setHostnameVerifier(new CertificateHostVerifier(url));
                    }
                    // The Host header keeps name-based hosting working although the URL now names
                    // an IP.
                    conn.setRequestProperty("Host", url.getHost());
                    conn.setRequestProperty("User-Agent", "AcmeRestClient");
                    for (Map.Entry<String, String> header : this.headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // The first address whose action completes decides the result, whatever its
                    // HTTP status; only an IOException sends the loop on.
                    return action.run(conn);
                }
                catch (IOException x) {
                    // Only the latest failure is kept and thrown if no address succeeds.
                    err = x;
                }
            }
            if (err != null) {
                throw err;
            }
            // Reached only when the lookup returned no addresses.
            return null;
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Joins the reply's lines without line breaks, so a body with lines a and b reads as ab.
     */
    private static String readBody(HttpURLConnection conn) throws IOException {
        StringBuilder response = new StringBuilder();
        InputStream is = conn.getErrorStream();
        if (is == null) {
            // A failing status with no error stream yields an empty body, since reading the input
            // stream would throw for that status.
            if (conn.getResponseCode() >= 400) {
                return response.toString();
            }
            is = conn.getInputStream();
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));){
            String responseLine;
            while ((responseLine = in.readLine()) != null) {
                response.append(responseLine);
            }
        }
        return response.toString();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * The work done on an opened connection; execute runs it once per address until one finishes
     * without IOException.
     */
    interface RequestAction<T> {
        public T run(HttpURLConnection conn) throws IOException, InterruptedException;
    }

    /**
     * Wraps a socket factory so each new SSL socket asks for the original host name by SNI, since
     * the connection URL names an IP. Layered createSocket calls over an existing socket pass
     * through unchanged.
     */
    static final class SniSocketFactory
    extends SSLSocketFactory {
        final SSLSocketFactory delegate;
        final String serverName;

        SniSocketFactory(SSLSocketFactory socketFactory, String serverName) {
            this.delegate = socketFactory;
            this.serverName = serverName;
        }

        @Override
        public final String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public final String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }

        @Override
        public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return this.delegate.createSocket(socket, host, port, autoClose);
        }

        @Override
        public final Socket createSocket(Socket socket, InputStream consumed, boolean autoClose) throws IOException {
            return this.delegate.createSocket(socket, consumed, autoClose);
        }

        @Override
        public final Socket createSocket() throws IOException {
            return this.applySni(this.delegate.createSocket());
        }

        /**
         * Sockets that are not SSLSocket are returned as they are.
         */
        private Socket applySni(Socket socket) {
            if (socket instanceof SSLSocket) {
                ArrayList<SNIServerName> snis = new ArrayList<SNIServerName>(1);
                snis.add(new SNIHostName(this.serverName));
                SSLSocket sslSocket = (SSLSocket)socket;
                SSLParameters params = sslSocket.getSSLParameters();
                params.setServerNames(snis);
                sslSocket.setSSLParameters(params);
            }
            return socket;
        }

        @Override
        public final Socket createSocket(String host, int port) throws IOException {
            return this.applySni(this.delegate.createSocket(host, port));
        }

        @Override
        public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return this.applySni(this.delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public final Socket createSocket(InetAddress host, int port) throws IOException {
            return this.applySni(this.delegate.createSocket(host, port));
        }

        @Override
        public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return this.applySni(this.delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}

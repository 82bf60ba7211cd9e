/*
 * Receives the content length, bytes read so far and a rounded percentage during
 * HttpClient.download.
 */
package lorviDex.http;

public interface DownloadProgressListener {
    public void downloadProgressChanged(long total, long downloaded, float progress);
}

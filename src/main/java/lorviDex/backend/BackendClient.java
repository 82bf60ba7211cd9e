/*
 * Names the backend's endpoints on top of ApiClient: typed reads of the user's settings, presets,
 * themes and backups, uploads that stash them, file downloads by id, licence activation, crash and
 * telemetry reports, and app downloads from a CDN. setSessionId places the SID header on the
 * shared HttpClient so every later call carries it. App and attachment downloads go to the URL
 * returned by getCdnUrl, not to baseUrl, so that call comes first.
 */
package lorviDex.backend;

import lorviDex.http.DownloadProgressListener;
import lorviDex.http.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import org.dranevik.protocols.web.backend.dto.AppSettingsDto;
import org.dranevik.protocols.web.backend.dto.BackupsDto;
import org.dranevik.protocols.web.backend.dto.CdnUrlDto;
import org.dranevik.protocols.web.backend.dto.LoginReplyDto;
import org.dranevik.protocols.web.backend.dto.PresetsDto;
import org.dranevik.protocols.web.backend.dto.StashReplyDto;
import org.dranevik.protocols.web.backend.dto.license.LicenseActivationDto;
import org.dranevik.protocols.web.backend.dto.license.LicenseActivationReplyDto;

public final class BackendClient
extends ApiClient {
    /**
     * A null id is sent as an empty SID header, replacing any earlier value.
     */
    public final void setSessionId(String sid) {
        if (sid == null) {
            sid = "";
        }
        this.http.headers.put("SID", sid);
    }

    /**
     * The returned url is the base that downloadApp and downloadAttachment build on.
     */
    public final CdnUrlDto getCdnUrl(String productSlug) throws MalformedURLException {
        return this.get("/app/" + productSlug + "/cdn", CdnUrlDto.class);
    }

    /**
     * Any download response code other than 200 fails.
     */
    public final void downloadApp(CdnUrlDto cdn, String productSlug, String version, File target, DownloadProgressListener listener) throws IOException {
        // For example, cdn.url "c", slug "s" and version "1" fetch "c/app/s/download/1"; the
        // listener gets progress while the file is written to target.
        HttpResponse rep = this.http.download(cdn.url + "/app/" + productSlug + "/download/" + version, target, listener);
        if (rep.code != HttpURLConnection.HTTP_OK) {
            throw new IOException("Could not download app: " + rep.code);
        }
    }

    /**
     * Differs from downloadApp only by the trailing /attachment/ segment and its error message.
     */
    public final void downloadAttachment(CdnUrlDto cdn, String productSlug, String version, String attachmentSlug, File target, DownloadProgressListener listener) throws IOException {
        HttpResponse rep = this.http.download(cdn.url + "/app/" + productSlug + "/download/" + version + "/attachment/" + attachmentSlug, target, listener);
        if (rep.code != HttpURLConnection.HTTP_OK) {
            throw new IOException("Could not download update: " + rep.code);
        }
    }

    /**
     * The request is serialized through ApiClient.post; an error field in the reply surfaces as
     * ApiException.
     */
    public final LicenseActivationReplyDto activateLicense(LicenseActivationDto req) throws IOException, ApiException, InterruptedException {
        return this.post("/license/activate", req, LicenseActivationReplyDto.class);
    }

    /**
     * Requests /verifySession with the current headers, including SID, and binds the reply to
     * LoginReplyDto.
     */
    public final LoginReplyDto verifySession() throws MalformedURLException {
        return this.get("/verifySession", LoginReplyDto.class);
    }

    public final AppSettingsDto getOwnSettings() throws MalformedURLException {
        return this.get("/settings/own", AppSettingsDto.class);
    }

    public final PresetsDto getOwnPresets() throws MalformedURLException {
        return this.get("/presets/own", PresetsDto.class);
    }

    public final PresetsDto getOwnThemes() throws MalformedURLException {
        // Themes are read into the same PresetsDto type as presets.
        return this.get("/themes/own", PresetsDto.class);
    }

    public final BackupsDto getOwnBackups() throws MalformedURLException {
        return this.get("/backups/own", BackupsDto.class);
    }

    /**
     * No progress is reported here. A non-200 reply is read as an error body: an error field
     * throws ApiException, and otherwise target is still returned.
     */
    public final File downloadSettings(long id, File target) throws MalformedURLException {
        HttpResponse rep = this.http.download(this.baseUrl + "/settings/download/" + id, target, (total, downloaded, progress) -> {});
        if (rep.code != HttpURLConnection.HTTP_OK) {
            this.parseResponse(rep, null);
        }
        return target;
    }

    /**
     * Same flow as downloadSettings, against the presets path.
     */
    public final File downloadPresets(long id, File target) throws MalformedURLException {
        HttpResponse rep = this.http.download(this.baseUrl + "/presets/download/" + id, target, (total, downloaded, progress) -> {});
        if (rep.code != HttpURLConnection.HTTP_OK) {
            this.parseResponse(rep, null);
        }
        return target;
    }

    public final File downloadThemes(long id, File target) throws MalformedURLException {
        HttpResponse rep = this.http.download(this.baseUrl + "/themes/download/" + id, target, (total, downloaded, progress) -> {});
        if (rep.code != HttpURLConnection.HTTP_OK) {
            this.parseResponse(rep, null);
        }
        return target;
    }

    public final File downloadBackups(long id, File target) throws MalformedURLException {
        HttpResponse rep = this.http.download(this.baseUrl + "/backups/download/" + id, target, (total, downloaded, progress) -> {});
        if (rep.code != HttpURLConnection.HTTP_OK) {
            this.parseResponse(rep, null);
        }
        return target;
    }

    /**
     * The stream is sent as the multipart upfile field and is not closed here; the caller owns it.
     */
    public final StashReplyDto stashSettings(FileInputStream fis) throws MalformedURLException {
        return this.parseResponse(this.http.upload(this.baseUrl + "/settings/stash", fis), StashReplyDto.class);
    }

    public final StashReplyDto stashThemes(FileInputStream fis) throws MalformedURLException {
        return this.parseResponse(this.http.upload(this.baseUrl + "/themes/stash", fis), StashReplyDto.class);
    }

    public final StashReplyDto stashPresets(FileInputStream fis) throws MalformedURLException {
        return this.parseResponse(this.http.upload(this.baseUrl + "/presets/stash", fis), StashReplyDto.class);
    }

    public final StashReplyDto stashBackups(FileInputStream fis) throws MalformedURLException {
        return this.parseResponse(this.http.upload(this.baseUrl + "/backups/stash", fis), StashReplyDto.class);
    }

    /**
     * reportJson goes out as given, without Devson serialization; only an error in the reply
     * matters, and it arrives unchecked.
     */
    public final void reportCrash(String reportJson) {
        this.parseResponse(this.http.postJson(this.baseUrl + "/crash", reportJson), null);
    }

    /**
     * The file is opened here and closed by try-with-resources even when the upload or the reply
     * check fails.
     */
    public final void sendTelemetry(File file) throws IOException, InterruptedException {
        try (FileInputStream fis = new FileInputStream(file);){
            this.parseResponse(this.http.upload(this.baseUrl + "/telemetry", fis), null);
        }
    }

    public final void sendTelemetrySession(File file) throws IOException, InterruptedException {
        try (FileInputStream fis = new FileInputStream(file);){
            this.parseResponse(this.http.upload(this.baseUrl + "/telemetry/session", fis), null);
        }
    }
}

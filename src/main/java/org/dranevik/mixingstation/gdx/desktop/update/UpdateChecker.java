/*
 * Runs in the background to check the state of each stored license with the backend, dropping
 * inactive licenses and reporting them. Then, if a release track is set, it looks for a release on
 * that track. When a track has no entry, the lookup falls back from alpha to beta to release.
 * Failed requests are retried after a pause. Results reach the caller only through the
 * UpdateListener callbacks.
 */
package org.dranevik.mixingstation.gdx.desktop.update;

import lorviDex.backend.ApiException;
import lorviDex.backend.BackendClient;
import lorviDex.backend.RetryPolicy;
import lorviDex.license.LicenseManager;
import lorviDex.model.License;

import java.io.IOException;
import java.util.ArrayList;

import org.dranevik.protocols.web.backend.dto.license.LicenseStateDto;
import org.dranevik.protocols.web.backend.dto.license.LicenseStatesDto;
import org.dranevik.protocols.web.backend.dto.license.StateResultDto;
import org.dranevik.protocols.web.backend.dto.license.StateResultsDto;
import org.dranevik.protocols.web.backend.dto.update.AppVersionDto;
import org.dranevik.protocols.web.backend.dto.update.AppVersionsDto;

public final class UpdateChecker implements Runnable {

    private final UpdateListener listener;
    private final LicenseManager licenseStore;
    private final BackendClient client;
    private final String appName;
    /**
     * Names the release track to look for; null skips the release lookup entirely.
     */
    private final String track;

    public UpdateChecker(
        BackendClient client,
        final UpdateListener listener,
        final LicenseManager licenseStore,
        String appName,
        String track
    ) {
        this.client = client;
        this.listener = listener;
        this.licenseStore = licenseStore;
        this.track = track;
        this.appName = appName;
    }

    @Override
    public void run() {
        // A failed state request is only printed and does not stop the release lookup that
        // follows.
        this.stateCheck();

        UpdateChecker checker = this;
        if (track != null) {
            String track = this.track;
            // Counts failed requests only; track fallbacks do not count. After 10 failures, about
            // 15 seconds of pauses in total, the lookup gives up without any callback.
            int tries = 0;

            while (true) {
                try {
                    if (tries >= 10) {
                        return;
                    }

                    AppVersionsDto allReleases = checker.client.get(
                        "/app/" + checker.appName + "/releaseInfos",
                        AppVersionsDto.class
                    );
                    AppVersionDto release = null;

                    AppVersionDto match;
                    // The first release whose track name equals the current track wins, so the
                    // list order decides which one is reported.
                    for (AppVersionDto appVersion : allReleases.releases) {
                        match = appVersion;
                        if (match.track.name.equals(track)) {
                            release = match;
                            break;
                        }
                    }

                    if (release != null) {
                        AppVersionDto found = release;
                        checker.listener.onVersionFound(found);
                        return;
                    }

                    // fall back to the next more stable track
                    String nextTrack;
                    // For example, starting at alpha with no alpha entry, the loop fetches the
                    // list again and searches for beta, then for release. Release, or any other
                    // name, ends the search without a callback.
                    switch (track) {
                        case "alpha":
                            nextTrack = "beta";
                            break;
                        case "beta":
                            nextTrack = "release";
                            break;
                        default:
                            nextTrack = null;
                    }

                    if (nextTrack == null) {
                        return;
                    }

                    track = nextTrack;
                    continue;
                } catch (IOException | ApiException e) {
                    try {
                        Thread.sleep(1500L);
                    } catch (InterruptedException ignored) {}

                    ++tries;
                }
            }
        }
    }

    /**
     * Posts the uid and hwid of every stored license through RetryPolicy; with no licenses, an
     * empty request is still posted. For each uid the backend marks inactive, whatever
     * removeLicenses returns is collected, and everything collected is reported in one
     * onInvalidLicenses call.
     */
    private void stateCheck() {
        LicenseStatesDto statesRequest = new LicenseStatesDto();

        for (License license : licenseStore.getLicenses()) {
            LicenseStateDto item = new LicenseStateDto();
            item.uid = license.uid;
            item.hwid = license.hwid;
            statesRequest.states.add(item);
        }

        StateResultsDto stateResults;
        try {
            stateResults = new RetryPolicy().execute(() -> client.post("/license/state", statesRequest, StateResultsDto.class));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        ArrayList<License> invalidLicenses = new ArrayList<>();

        stateResults.states.forEach(
            licenseResult -> {
                StateResultDto state;
                if (!(state = licenseResult).isActive) {
                    invalidLicenses.addAll(licenseStore.removeLicenses(state.uid));
                }
            }
        );
        // The listener is called only when at least one license was removed.
        if (!invalidLicenses.isEmpty()) {
            listener.onInvalidLicenses(invalidLicenses);
        }
    }
}

/*
 * Callbacks through which UpdateChecker reports a found release and the licenses it removed.
 */
package org.dranevik.mixingstation.gdx.desktop.update;

import java.util.ArrayList;

import org.dranevik.protocols.web.backend.dto.update.AppVersionDto;

public interface UpdateListener {
    void onVersionFound(AppVersionDto appVersionDto);

    void onInvalidLicenses(ArrayList licenses);
}

/*
 * Contract through which the selected mixer is handed to a host and mixer data and console info
 * are read back.
 */
package lorviDex.api;

import lorviDex.mix2.MixService;
import lorviDex.mixer8.Mixer;
import lorviDex.service.NamedTimestamp;

public
interface ConsoleApi
{
    void setConsole(Mixer mixer);

    MixService getMixerData();

    NamedTimestamp getConsoleInfo();
}

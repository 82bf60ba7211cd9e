package lorviDex.consolelink;

import lorviDex.app.Context;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;

/**
 * The console a page works on: the one the app's mix service had open when the link was made
 * (null outside the app or with no console open).
 */
public final class ConsoleLink {
    public final ConsoleBase<?> console;

    public ConsoleLink(Context context) {
        // Any service other than a MixService, null included, leaves console null; the link does
        // not follow later changes.
        Object service = context.app.getService2();
        console = service instanceof MixService ? ((MixService) service).console : null;
    }
}

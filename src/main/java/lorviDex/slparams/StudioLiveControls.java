package lorviDex.slparams;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.processing.ProcessingContext;

/**
 * The processing context (value types of the processing parameters) of the StudioLive consoles.
 * Nothing gives this family's own ranges, so it takes the standard ones of
 * {@link ProcessingContext} (rulings 2).
 */
public final class StudioLiveControls extends ProcessingContext {

    public StudioLiveControls(ConsoleBase<?> console) {
        super(console);
    }
}

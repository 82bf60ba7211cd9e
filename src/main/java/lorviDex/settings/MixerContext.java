package lorviDex.settings;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.processing.ProcessingContext;

/**
 * The value types of a mixer's controls: the standard ones of {@link ProcessingContext}, as the
 * console declares none of its own (rulings 2: plainest form).
 */
public final class MixerContext extends ProcessingContext {

    public MixerContext(ConsoleBase<?> console) {
        super(console);
    }
}

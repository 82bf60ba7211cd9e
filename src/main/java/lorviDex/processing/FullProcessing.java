package lorviDex.processing;

import lorviDex.mixer7.ConsoleBase;

/**
 * The processing context (value types of the processing parameters) of the full mixer engine. Nothing gives this
 * family's own ranges, so it takes the standard ones of {@link ProcessingContext}.
 */
public final class FullProcessing extends ProcessingContext {

    public FullProcessing(ConsoleBase<?> console) {
        super(console);
    }
}

package lorviDex.processing;

import lorviDex.mixer7.ConsoleBase;

/**
 * The processing context (value types of the processing parameters) of the compact mixer engine. Nothing gives this
 * family's own ranges; its channels are built by the same builders as the full engine's, so it takes the ranges
 * of {@link FullProcessing}.
 */
public final class CompactProcessing extends FullProcessing {

    public CompactProcessing(ConsoleBase<?> console) {
        // No overrides: the ranges and the three send tap tables all come from FullProcessing.
        super(console);
    }
}

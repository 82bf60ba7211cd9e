package lorviDex.settings;

import lorviDex.choice.Choices;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.param.LinearParam;
import lorviDex.processing.ProcessingContext;

/**
 * The value types of a mixer's controls: the standard ones of {@link ProcessingContext}, as the
 * console declares none of its own (plainest form), and the delay times that its
 * channel processors (gq.ChannelProcessor) bind, channel and bus delay alike 0 to 1, linear.
 */
public final class MixerContext extends ProcessingContext {

    public MixerContext(ConsoleBase<?> console) {
        super(console);
    }

    @Override
    public Choices createDelayParameter() {
        return new LinearParam(0.0F, 1.0F, 0.01F, "Delay");
    }

    @Override
    public Choices createLookaheadParameter() {
        return createDelayParameter();
    }

    /** No range of this family's own: the standard fader level, and its raw form for the builders that read the make-up gain as the fader. */
    @Override
    public Choices createGateParameter() {
        return standardFaderLevel();
    }

    @Override
    public Choices createMakeupGain() {
        return rawFaderLevel();
    }
}

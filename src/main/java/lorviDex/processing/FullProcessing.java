package lorviDex.processing;

import lorviDex.choice.AssistOption;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.param.LinearParam;
import lorviDex.send2.SendPosition;

/**
 * The processing context (value types of the processing parameters) of the full mixer engine. Nothing gives this
 * family's own ranges, so it takes the standard ones of {@link ProcessingContext}, and the ones its channel
 * builders (channelconfig) read in the plainest form: the pan -1 to 1 around the centre, as its sends
 * create it at 0; the send taps as the values their bindings give, a send's ".post" flag making it post fader
 * and its ".postproc" flag post processing; the channel and bus delay times 0 to 1, linear.
 */
public class FullProcessing extends ProcessingContext {

    public FullProcessing(ConsoleBase<?> console) {
        super(console);
        put("sndTapPrePost", new AssistOption("Tap", new SendPosition[]{new SendPosition("Pre Fader", 4, 0, 0),
                new SendPosition("Pre Fader Post Proc", 4, 1, 1), new SendPosition("Post Fader", 5, 2, 2),
                new SendPosition("Post Fader Post Proc", 5, 3, 3)}));
        put("sndTap", new AssistOption("Tap", new SendPosition[]{new SendPosition("Pre Fader", 4, 0, 0),
                new SendPosition("Post Fader", 5, 1, 1)}));
        put("sndTapProc", new AssistOption("Tap", new SendPosition[]{new SendPosition("Pre Proc", 4, 0, 0),
                new SendPosition("Post Proc", 5, 1, 1)}));
    }

    @Override
    public Choices createPanParam() {
        LinearParam pan = new LinearParam(-1.0F, 1.0F, 0.05F, "", "Pan", 0.5F);
        pan.scaleMode = 1;
        return pan;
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

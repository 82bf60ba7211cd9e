package lorviDex.dynamics9;

import lorviDex.choice.Choices;
import lorviDex.channel6.TypedChannel;
import lorviDex.modes.ConditionalBypass;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.strips.ChannelStrip;

public final class ParametricEqBuilder extends TypedChannel<InputView, ChannelStrip>
{
    private final int bandCount;

    public ParametricEqBuilder(ChannelStrip strip, int bandCount)
    {
        super(strip);
        this.bandCount = bandCount;
    }

    public final InputView buildPeq()
    {
        var m = new InputView(owner);
        m.setEnabled(createBoolControl(owner.channelIds.mixingPath(0) + "/PEQ/On", false));
        // Each band is built separately; bandCount must be at least 1 for a low band to exist.
        var bands = new SectionLib[bandCount];
        for (int i = 0; i < bands.length; i++)
            bands[i] = new BandBuilder(owner, i, bandCount, m).buildBand();
        m.setBands(bands);
        m.setInitial(null);
        return m;
    }

    static final class BandBuilder extends TypedChannel<SectionLib, ChannelStrip>
    {
        final int bandIndex, totalBands;
        final InputView parent;

        public BandBuilder(ChannelStrip strip, int bandIndex, int totalBands, InputView peq)
        {
            super(strip);
            this.bandIndex = bandIndex;
            this.totalBands = totalBands;
            this.parent = peq;
        }

        public final SectionLib buildBand()
        {
            var m = new SectionLib(bandIndex, parent);
            Choices type;
            // The lowest band gets a low-band type list; when the strip lacks capability 7, which
            // also creates the separate HPF section in InputBuilder, it uses the list with a
            // high-pass option.
            if (bandIndex == 0) {
                type = defaults.getParam("lbT");
                boolean hpf = !owner.supports(7);
                if (hpf) type = defaults.getParam("lblcT");
                var bandType = paramFactory.createIntWith(owner.channelIds.typePath(bandIndex, totalBands), 0, type);
                m.setType(bandType);
                automation.track(bandType);
                // The band's enabled state then follows the HPFOn switch, which defaults to on.
                if (hpf)
                    // without a separate HPF section the lowest band carries the high-pass switch
                    m.setEnabled(new ConditionalBypass(
                        createBoolControl(owner.channelIds.bandPath(bandIndex, totalBands) + "/HPFOn", true),
                        m.getEnabledTarget()));
            } else if (bandIndex + 1 == totalBands) {
                type = defaults.getParam("hbT");
                var bandType = paramFactory.createIntWith(owner.channelIds.typePath(bandIndex, totalBands), 0, type);
                m.setType(bandType);
                automation.track(bandType);
                m.setEnabled(new ConditionalBypass(
                    createBoolControl(owner.channelIds.bandPath(bandIndex, totalBands) + "/LPFOn", true),
                    m.getEnabledTarget()));
            }
            // Every band, including the middle ones that set no type, gets frequency, gain and Q.
            m.setFrequency(createFloatControl(owner.channelIds.bandPath(bandIndex, totalBands) + "/Frequency",
                console.controls.eqFreq));
            m.setGain(createFloatControl(owner.channelIds.bandPath(bandIndex, totalBands) + "/Gain",
                console.controls.eqGain));
            m.setQ(createFloatControl(owner.channelIds.bandPath(bandIndex, totalBands) + "/Q",
                console.controls.eqQ));
            return m;
        }
    }
}

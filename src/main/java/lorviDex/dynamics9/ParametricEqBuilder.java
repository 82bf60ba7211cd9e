/*
 * Builds a parametric EQ with bandCount bands, each produced by its own BandBuilder. The bands are
 * collected in index order and passed to setBands, then the selection is cleared. The lowest and
 * highest bands also get a type parameter and a filter on-switch. Every band binds frequency, gain
 * and Q under the band's path.
 */
package lorviDex.dynamics9;

import lorviDex.choice.Choices;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.modes.ConditionalBypass;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.strips.ChannelStrip;

public final class ParametricEqBuilder extends TypedFactoryChannel<InputView, ChannelStrip>
{
    private final int bandCount;

    public ParametricEqBuilder(ChannelStrip strip, int bandCount)
    {
        super(strip);
        this.bandCount = bandCount;
    }

    public final InputView buildPeq()
    {
        var m = new InputView(factory);
        m.bindOnSwitch(createBoolControl(factory.paths.mixingPath(0) + "/PEQ/On", false));
        // A bandCount of 0 gives an empty array, so no BandBuilder runs.
        var bands = new SectionLib[bandCount];
        for (int i = 0; i < bands.length; i++)
            bands[i] = new BandBuilder(factory, i, bandCount, m).buildBand();
        m.setBands(bands);
        m.setSelection(null);
        return m;
    }

    static final class BandBuilder extends TypedFactoryChannel<SectionLib, ChannelStrip>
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
            // Band 0 is tested first, so with a single band it never takes the high-band branch.
            if (bandIndex == 0) {
                type = channelInput.getParam("lbT");
                // hpf is true when InputBuilder made no separate HPF section. In that case band 0
                // uses the "lblcT" type choices and gets the HPFOn switch.
                boolean hpf = !factory.supports(7);
                if (hpf) type = channelInput.getParam("lblcT");
                // The type parameter defaults to 0, and its path comes from typePath rather than
                // bandPath. It is passed to automation.onRemoved directly.
                var bandType = paramFactory.createIntWith(factory.paths.typePath(bandIndex, totalBands), 0, type);
                m.setType(bandType);
                automation.onRemoved(bandType);
                if (hpf)
                    // without a separate HPF section the lowest band carries the high-pass switch
                    m.setEnabled(new ConditionalBypass(
                        createBoolControl(factory.paths.bandPath(bandIndex, totalBands) + "/HPFOn", true),
                        m.getType()));
            } else if (bandIndex + 1 == totalBands) {
                // The last band is the one where bandIndex + 1 equals totalBands, e.g. index 3 of
                // 4. It always gets "hbT" types and an LPFOn switch. Middle bands get neither a
                // type nor an enable control.
                type = channelInput.getParam("hbT");
                var bandType = paramFactory.createIntWith(factory.paths.typePath(bandIndex, totalBands), 0, type);
                m.setType(bandType);
                automation.onRemoved(bandType);
                // The LPFOn switch is combined with the band's type through ConditionalBypass, in
                // the same way as the low band's HPFOn.
                m.setEnabled(new ConditionalBypass(
                    createBoolControl(factory.paths.bandPath(bandIndex, totalBands) + "/LPFOn", true),
                    m.getType()));
            }
            // Frequency, gain and Q are bound for every band, with ranges from channel.controls
            // rather than channelInput.
            m.setFrequency(createFloatControl(factory.paths.bandPath(bandIndex, totalBands) + "/Frequency",
                channel.controls.frequencyScale));
            m.setGain(createFloatControl(factory.paths.bandPath(bandIndex, totalBands) + "/Gain",
                channel.controls.gainRange));
            m.setQ(createFloatControl(factory.paths.bandPath(bandIndex, totalBands) + "/Q",
                channel.controls.eqQ));
            return m;
        }
    }
}

/*
 * Builds the generic dynamics controls for a DynamicsProcessor: it copies the processor's on
 * switch, mix, gain and key source and binds nine raw bands to the host's parameter definitions.
 * The band layout is fixed: 0 threshold, 1 ratio, 2 knee, 3 detection, 4 attack, 5 hold, 6
 * release, 7 envelope, 8 auto time. Detection and envelope are exposed through this class's typed
 * keys, and auto time through the shared DynamicsParams key.
 */
package lorviDex.dynamics6;

import lorviDex.bindings.FilterSection;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params;
import lorviDex.channelstrip2.SourceSelector;
import lorviDex.dbscale.LinearToDb60;
import lorviDex.datamodel.TypedKey;
import lorviDex.model2.FloatValue;

public final class DynamicsConfig extends DynamicsControls {
    public static final TypedKey<Integer> detectionParam = TypedKey.ofInteger("detection");
    public static final TypedKey<Integer> envParam = TypedKey.ofInteger("env");
    /**
     * Copied from the constructor's second argument.
     */
    public final boolean sidechainEnabled;
    public final DynamicsProcessor settings;
    /** The processor's key value, read in dB through the key curve. */
    public final FloatValue graph = new FloatValue();
    /** The selector of the channel that keys the processor, or null. */
    public SourceSelector keySource;

    public DynamicsConfig(DynamicsProcessor dynamicsProcessor, boolean b) {
        super(dynamicsProcessor.state);
        this.settings = dynamicsProcessor;
        this.sidechainEnabled = b;
        // graph gets the LinearToDb60 range here, so its readings are in dB from construction on.
        this.graph.range = new LinearToDb60();
        this.meter = new FloatValue();
        setEnabled(dynamicsProcessor.getOnSwitch());
        this.setMix(dynamicsProcessor.mix);
        this.setGain(dynamicsProcessor.gain);
        this.setKeySource(dynamicsProcessor.sourceSelector);
        setThreshold(dynamicsProcessor.rawBands[0].floatParam(dynamicsProcessor.host.threshold));
        setRatio(dynamicsProcessor.rawBands[1].floatParam(dynamicsProcessor.host.ratio));
        // Knee is bound as an integer parameter and wrapped in FilterSection to fit the knee
        // setter.
        setKnee(new FilterSection(dynamicsProcessor.rawBands[2].intParam(dynamicsProcessor.host.knee)));
        setAttack(dynamicsProcessor.rawBands[4].floatParam(dynamicsProcessor.host.attack));
        setHold(dynamicsProcessor.rawBands[5].floatParam(dynamicsProcessor.host.compHold));
        setRelease(dynamicsProcessor.rawBands[6].floatParam(dynamicsProcessor.host.release));
        addTypedProperty(detectionParam, dynamicsProcessor.rawBands[3].bindChoice(new String[]{"PEAK", "RMS"}, "Detection"));
        addTypedProperty(envParam, dynamicsProcessor.rawBands[7].bindChoice(new String[]{"LIN", "LOG"}, "Envelope"));
        addTypedProperty(Params.DynamicsParams.autoTime, dynamicsProcessor.rawBands[8].bindSwitch(null, 0, 1));
    }

    public final void setKeySource(SourceSelector keySource) {
        this.keySource = keySource;
    }
}

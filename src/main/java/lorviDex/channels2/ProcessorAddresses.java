package lorviDex.channels2;

import lorviDex.hd.AuxInfo;
import lorviDex.hd.CompressorInfo;
import lorviDex.host.ProcessorHost;

/**
 * The parameter addresses of one console processor as the channel builders read them: the
 * processor's path, and the key of each parameter below it (a parameter's address is the path, a
 * slash and the key). Nothing in the tree gives the keys of these processors, so each takes the
 * plainest form that its callers agree with: the object protocol that carries them
 * (channels2.ParameterRouter, console2.SyncManager) addresses a parameter by two numbers, the
 * object and the parameter, so each key is one number: the single keys are numbered from 10 in the
 * order this class lists them (the console's packets of parameters 8 and 9 carry no values,
 * console2.MixerController), and each indexed key takes a block of 1000 from 1000 on, in the same
 * order, plus its index.
 */
public final class ProcessorAddresses implements lorviDex.hf.ChannelSource, lorviDex.descriptor.DataRecord,
        lorviDex.descriptor.EqDescriptor, lorviDex.hd.SideChainInfo {

    private final ProcessorHost processor;
    /**
     * The position's addresses when the processor is one position (a channel) of a console object
     * that several channels share (an offset map, e.g. strips.InputStrip on the "Input Mixer"):
     * its fader, mute and feedback are the map's primary, secondary and tertiary bases, its send
     * switches its channel offsets, its assignments its step offsets (strided by the group
     * count) and its meter mutes its bank offsets; else null.
     */
    private final lorviDex.sources.ChannelSource position;

    public ProcessorAddresses(ProcessorHost processor) {
        this.processor = processor;
        this.position = processor instanceof lorviDex.sources.ChannelSource ? (lorviDex.sources.ChannelSource) processor : null;
    }

    /** The addresses of the processor, or null for no processor. */
    public static ProcessorAddresses of(ProcessorHost processor) {
        return processor == null ? null : new ProcessorAddresses(processor);
    }

    // The processor's path.

    @Override
    public String getPrefix() {
        return processor.objectId();
    }

    @Override
    public String basePath() {
        return getPrefix();
    }

    // A channel source (fader, mute and sends).

    @Override
    public String getLevel() {
        return position != null ? String.valueOf(position.primaryBase()) : "10";
    }

    @Override
    public String getMute() {
        return position != null ? String.valueOf(position.secondaryBase()) : "11";
    }

    @Override
    public String getFeedback() {
        return position != null ? String.valueOf(position.tertiaryBase()) : "12";
    }

    @Override
    public String getSendName(int index) {
        return String.valueOf(position != null ? position.channelOffset(index) : 1000 + index);
    }

    @Override
    public String getAssignment(int index) {
        return String.valueOf(position != null ? position.stepOffset(index) : 2000 + index);
    }

    @Override
    public String getMeter(int index) {
        return String.valueOf(position != null ? position.bankOffset(index) : 3000 + index);
    }

    @Override
    public String getPart(int index) {
        return String.valueOf(4000 + index);
    }

    @Override
    public String levelPath(int index) {
        return getPrefix() + "/" + (5000 + index);
    }

    @Override
    public String tapPath(int index) {
        return getPrefix() + "/" + (6000 + index);
    }

    @Override
    public String panPath(int index) {
        return getPrefix() + "/" + (7000 + index);
    }

    @Override
    public String onPath(int index) {
        return getPrefix() + "/" + (8000 + index);
    }

    // An input or output stage, an EQ and a sidechain block.

    @Override
    public String onKey() {
        return "13";
    }

    @Override
    public String getName() {
        return onKey();
    }

    @Override
    public String gainKey() {
        return "14";
    }

    /** The stages of these processors have no low cut selector. */
    @Override
    public int lowCutKey() {
        return 0;
    }

    @Override
    public String frequencyKey(int band) {
        return String.valueOf(9000 + band);
    }

    @Override
    public String gainKey(int band) {
        return String.valueOf(10000 + band);
    }

    @Override
    public String qKey(int band) {
        return String.valueOf(11000 + band);
    }

    @Override
    public String typeKey(int band) {
        return String.valueOf(12000 + band);
    }

    @Override
    public String getChannel(int index) {
        return String.valueOf(13000 + index);
    }

    /**
     * The addresses of a compressor processor, with its sidechain filter as aux data; its keys are
     * numbered from 10 in the order listed, as the keys above.
     */
    public static CompressorInfo compressor(ProcessorHost processor, AuxInfo sidechain) {
        if (processor == null) {
            return null;
        }
        CompressorInfo info = new CompressorInfo() {
            @Override public String getPrefix() { return processor.objectId(); }
            @Override public String getName() { return "10"; }
            @Override public String getEnabled() { return "11"; }
            @Override public String getAttack() { return "12"; }
            @Override public String getRelease() { return "13"; }
            @Override public String getGain() { return "14"; }
            @Override public String getThreshold() { return "15"; }
            @Override public String getRatio() { return "16"; }
            @Override public String getMakeup() { return "17"; }
            @Override public String isSideChainEnabled() { return "18"; }
            @Override public String getLevel() { return "19"; }
            @Override public String getPath() { return "20"; }
        };
        info.aux = sidechain;
        return info;
    }
}

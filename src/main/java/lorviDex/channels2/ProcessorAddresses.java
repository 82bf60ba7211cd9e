package lorviDex.channels2;

import lorviDex.hd.AuxInfo;
import lorviDex.hd.CompressorInfo;
import lorviDex.host.ProcessorHost;

/**
 * The parameter addresses of one console processor as the channel builders read them: the
 * processor's path, and the key of each parameter below it (a parameter's address is the path, a
 * slash and the key). Nothing in the tree gives the keys of these processors, so each takes the
 * plainest form (rulings 2): the name of its role ("level", "mute", "on", "gain"), a send's keys
 * under "send/" and its number, an EQ band's under "band/" and its number.
 */
public final class ProcessorAddresses implements lorviDex.hf.ChannelSource, lorviDex.descriptor.DataRecord,
        lorviDex.descriptor.EqDescriptor, lorviDex.hd.SideChainInfo {

    private final ProcessorHost processor;

    public ProcessorAddresses(ProcessorHost processor) {
        this.processor = processor;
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
        return "level";
    }

    @Override
    public String getMute() {
        return "mute";
    }

    @Override
    public String getFeedback() {
        return "feedback";
    }

    @Override
    public String getSendName(int index) {
        return "send/" + index;
    }

    @Override
    public String getAssignment(int index) {
        return "assign/" + index;
    }

    @Override
    public String getMeter(int index) {
        return "meter/" + index;
    }

    @Override
    public String getPart(int index) {
        return "part/" + index;
    }

    @Override
    public String levelPath(int index) {
        return getSendName(index) + "/level";
    }

    @Override
    public String tapPath(int index) {
        return getSendName(index) + "/tap";
    }

    @Override
    public String panPath(int index) {
        return getSendName(index) + "/pan";
    }

    @Override
    public String onPath(int index) {
        return getSendName(index) + "/on";
    }

    // An input or output stage, an EQ and a sidechain block.

    @Override
    public String onKey() {
        return "on";
    }

    @Override
    public String getName() {
        return onKey();
    }

    @Override
    public String gainKey() {
        return "gain";
    }

    /** The stages of these processors have no low cut selector. */
    @Override
    public int lowCutKey() {
        return 0;
    }

    @Override
    public String frequencyKey(int band) {
        return "band/" + band + "/freq";
    }

    @Override
    public String gainKey(int band) {
        return "band/" + band + "/gain";
    }

    @Override
    public String qKey(int band) {
        return "band/" + band + "/q";
    }

    @Override
    public String typeKey(int band) {
        return "band/" + band + "/type";
    }

    @Override
    public String getChannel(int index) {
        return "channel/" + index;
    }

    /** The addresses of a compressor processor, with its sidechain filter as aux data. */
    public static CompressorInfo compressor(ProcessorHost processor, AuxInfo sidechain) {
        if (processor == null) {
            return null;
        }
        CompressorInfo info = new CompressorInfo() {
            @Override public String getPrefix() { return processor.objectId(); }
            @Override public String getName() { return "model"; }
            @Override public String getEnabled() { return "on"; }
            @Override public String getAttack() { return "attack"; }
            @Override public String getRelease() { return "release"; }
            @Override public String getGain() { return "gain"; }
            @Override public String getThreshold() { return "threshold"; }
            @Override public String getRatio() { return "ratio"; }
            @Override public String getMakeup() { return "makeup"; }
            @Override public String isSideChainEnabled() { return "sidechain"; }
            @Override public String getLevel() { return "dry"; }
            @Override public String getPath() { return "wet"; }
        };
        info.aux = sidechain;
        return info;
    }
}

/*
 * Channel param ids bound to an AHFX compressor. The constructor stores the compressor settings
 * twice, once as settings and once as the preset target host. The name, label and short-name ids
 * move to 0x1027, 0x1025 and 0x1026.
 */
package lorviDex.params2;

import lorviDex.host.ProcessorHost;
import lorviDex.info.ChannelInfo;

public final class CompressorParamIds extends ChannelParamIds {
    public final CompressorSettings compressor;
    /**
     * defaultName is the host and channelParamIds the channel info handed to the parent; the
     * settings object is not passed up.
     */
    public CompressorParamIds(ProcessorHost defaultName, ChannelInfo channelParamIds, CompressorSettings compressorSettings) {
        super(defaultName, channelParamIds);
        this.compressor = compressorSettings;
        this.target = compressorSettings;
    }

    /** The processor that presets for this channel are sent to: its compressor. */
    public final ProcessorHost target;

    @Override
    public final int nameId() {
        return 0x1027;
        }

    @Override
    public final int labelId() {
        return 0x1025;
        }
    @Override
    public final int shortNameId() {
        return 0x1026;
        }
}

/*
 * Seven fixed channel-info ids that StageBoxManager.baseProcessor returns for createDynamics to
 * call createFor on. The ids do not rise in slot order: quinaryId 0x102b lies below quaternaryId
 * 0x102f.
 */
package lorviDex.params2;

import lorviDex.info.ChannelInfo;

public final class MixerChannelIds extends ChannelInfo {
    @Override
    public final int primaryId() {
        return 0x1023;
        }

    @Override
    public final int tertiaryId() {
        return 0x1025;
        }

    @Override
    public final int secondaryId() {
        return 0x1024;
        }

    @Override
    public final int quaternaryId() {
        return 0x102f;
        }

    @Override
    public final int quinaryId() {
        return 0x102b;
        }

    @Override
    public final int senaryId() {
        return 0x1030;
        }

    @Override
    public final int septenaryId() {
        return 0x102c;
        }
}

/*
 * Seven fixed channel-info ids for AHFX strips, returned by AhfxManager.baseProcessor. Each is
 * exactly 5 above the same slot in MixerChannelIds, for example primaryId 0x1028 against 0x1023,
 * so the gaps between slots match.
 */
package lorviDex.params2;

import lorviDex.info.ChannelInfo;

public final class FxChannelIds extends ChannelInfo {
    @Override
    public final int primaryId() {
        return 0x1028;
        }

    @Override
    public final int tertiaryId() {
        return 0x102a;
        }

    @Override
    public final int secondaryId() {
        return 0x1029;
        }

    @Override
    public final int quaternaryId() {
        return 0x1034;
        }

    @Override
    public final int quinaryId() {
        return 0x1030;
        }

    @Override
    public final int senaryId() {
        return 0x1035;
        }

    @Override
    public final int septenaryId() {
        return 0x1031;
        }
}

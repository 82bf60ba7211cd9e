package lorviDex.paths3;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel28.BandFactory;
import lorviDex.dispatch2.Describer;
import lorviDex.routing.BusRouteConfig;

/**
 * Builds parameter paths of the form "Mixing/<BusType>,<index>/..." for the channel described by
 * the builder.
 */
public final class MixingPaths implements BandFactory.BandLabels, Describer {
    public final NodeBuilder<?> device;

    /**
     *
     * @param builder the target device
     */
    public MixingPaths(NodeBuilder<?> builder) {
        device = builder;
    }

    /**
     *
     * @param i mute group index
     * @return the mute assignment value path
     */
    @Override
    public final String getEntryLabel(int i) {
        return rootPath(0) + "/MuteGroup/Assign," +i;
    }

    /**
     *
     * @param i DCA group index
     * @return the path to the given DCA group assignment
     */
    @Override
    public final String getEntryName(int i) {
        return rootPath(0) + "/DCA/Assign," +i;
    }

    /**
     *
     * @return the insert power path
     */
    @Override
    public final String getDescription() {
        return rootPath(0) + "/Insert/On";
    }

    /**
     *
     * @return the delay power
     */
    @Override
    public final String getLabel() {
        return rootPath(0) + "/Delay/On";
    }

    /**
     *
     * @return the delay-time path
     */
    @Override
    public final String getName() {
        return rootPath(0) + "/Delay/Time";
    }

    /**
     *
     * @param slot bank of bands
     * @param index band index
     * @return the frequency path in the given band
     */
    public final String frequencyPath(int slot, int index) {
        return bandPath(slot, index) + "/Frequency";
    }

    /**
     *
     * @param slot bank of bands
     * @param index band index
     * @return the gain path in the given band
     */
    public final String gainPath(int slot, int index) {
        return bandPath(slot, index) + "/Gain";
    }

    /**
     *
     * @param slot bank of bands
     * @param index band index
     * @return the Q path in the given band
     */
    public final String qPath(int slot, int index) {
        return bandPath(slot, index) + "/Q";
    }

    /**
     *
     * @param slot bank of bands
     * @param index band index
     * @return the bypass switch path in the given band
     */
    public final String bypassPath(int slot, int index) {
        return bandPath(slot, index) + "/Bypass";
    }

    /**
     *
     * @param band the PEQ bank
     * @return the PEQ low shelving switch path in the given bank
     */
    public final String lowShelvingOnPath(int band) {
        return peqBankPath(band) + "/LowShelving/On";
    }

    /**
     *
     * @param band the PEQ bank
     * @return the PEQ low shelving Q path in the given bank
     */
    public final String lowShelvingQPath(int band) {
        return peqBankPath(band) + "/LowShelving/Q";
    }

    /**
     *
     * @param band the PEQ bank
     * @return the PEQ high shelving switch path in the given bank
     */
    public final String highShelvingOnPath(int band) {
        return peqBankPath(band) + "/HighShelving/On";
    }

    /**
     *
     * @param band the PEQ bank
     * @return the PEQ high shelving Q path in the given bank
     */
    public final String highShelvingQPath(int band) {
        return peqBankPath(band) + "/HighShelving/Q";
    }

    /**
     *
     * @param index filter index
     * @return the low-pass filter parameter path
     */
    public final String lpfPath(int index) {
        return rootPath(0) + "/LPF," + index;
    }

    /**
     *
     * @param index filter index
     * @return the high-pass filter parameter path
     */
    public final String hpfPath(int index) {
        return rootPath(0) + "/HPF," + index;
    }

    /**
     * 
     * @param slot dynamics slot
     * @param bank dynamics bank
     * @return the path to the dynamics configuration
     */
    public final String dynamicsPath(int slot, int bank) {
        return rootPath(0) + "/Dynamics," + slot +
            "/Bank," + bank;
    }

    /**
     * 
     * @param slot bank index
     * @return the equalizer bank
     */
    public final String peqBankPath(int slot) {
        return rootPath(0) + "/PEQ/Bank," + slot;
    }

    /**
     * 
     * @param bus may be a mix or a matrix
     * @param i output index
     * @return a sending path to the given bus
     */
    public final String sendPath(BusRouteConfig bus, int i) {
        // Only types 7 (matrix) and 4 (mix) can receive sends; any other bus type gives null.
        switch(bus.type) {
            case 7:
                return rootPath(0) + "/ToMatrix," + i;
            case 4:
                return rootPath(0) + "/ToMix," + i;
        }
        return null;
    }

    /**
     * 
     * @param bank PEQ bank
     * @param band band index
     * @return the parameter path in the given band
     */
    private String bandPath(int bank, int band) {
        return peqBankPath(bank) + "/Band," + band;
    }

    /**
     * 
     * @param i (ignored)
     * @return the path to the current device
     */
    public final String rootPath(int i) {
        // The argument has no effect; the path always uses the builder's own index with no offset.
        return "Mixing/" + channelName(0);
    }

    /**
     * @param offset remote offset
     */
    public final String channelName(int offset) {
        // Example: a mix builder with index 3 and offset 1 gives "Mix,4". An unknown type yields
        // "null,4" because busType returns null.
        return busType() + "," + (device.index + offset);
    }
        
    /**
     * 
     * @return the group name of the current device
     */
    private String busType() {
        // These type codes match the ones sendPath uses for mix (4) and matrix (7).
        switch(device.spec.type) {
            case 0: return "InputChannel";
            case 4: return "Mix";
            case 7: return "Matrix";
            case 8: return "DCA";
            case 6: return "Stereo";
        }
        return null;
    }

    // BandFactory.BandLabels, answered by the paths above: a band's type switch is its bypass,
    // and a shelf is switched by its On path and shaped by its Q path.

    @Override
    public final String getFrequencyPath(int effectIndex, int bandIndex) {
        return frequencyPath(effectIndex, bandIndex);
    }

    @Override
    public final String getGainPath(int effectIndex, int bandIndex) {
        return gainPath(effectIndex, bandIndex);
    }

    @Override
    public final String getQPath(int effectIndex, int bandIndex) {
        return qPath(effectIndex, bandIndex);
    }

    @Override
    public final String getTypePath(int effectIndex, int bandIndex) {
        return bypassPath(effectIndex, bandIndex);
    }

    @Override
    public final String getLowShelfFrequencyPath(int effectIndex) {
        return lowShelvingOnPath(effectIndex);
    }

    @Override
    public final String getLowShelfGainPath(int effectIndex) {
        return lowShelvingQPath(effectIndex);
    }

    @Override
    public final String getHighShelfFrequencyPath(int effectIndex) {
        return highShelvingOnPath(effectIndex);
    }

    @Override
    public final String getHighShelfGainPath(int effectIndex) {
        return highShelvingQPath(effectIndex);
    }
}

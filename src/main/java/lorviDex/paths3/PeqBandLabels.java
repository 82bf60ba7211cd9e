/*
 * Builds the parameter path strings for the PEQ of one AB group in a fixed GEQ rack and exposes
 * them through BandFactory.BandLabels. Each path starts with RackPaths.geqBandPath for this rack
 * and the given slot. The PEQ, band or shelf segments are added after it.
 */
package lorviDex.paths3;

import lorviDex.channel28.BandFactory;

/**
 * GEQRack PEQ band labeling
 *
 */
public final class PeqBandLabels implements BandFactory.BandLabels {
    final RackPaths rack;
    /**
     * Fixed at construction, this is the rack index passed to every path built here.
     */
    final int geqRack;

    /**
     * 
     * @param rack the owning rack path builder
     * @param geqRack GEQ rack index
     */
    public PeqBandLabels(RackPaths rack, int geqRack) {
        this.rack = rack;
        this.geqRack = geqRack;
    }

    /**
     * Example: geqRack 2, slot 1, band 3 gives "Mixing/GEQRack2,2/AB,1/PEQ/Band,3/Frequency".
     */
    public final String frequencyPath(int slot, int band) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Frequency";
    }

    public final String gainPath(int slot, int band) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Gain";
    }

    public final String qPath(int slot, int band) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Q";
    }

    public final String bypassPath(int slot, int band) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Bypass";
    }

    /**
     * Shelving paths take only the slot, because each AB group has one low and one high shelf
     * rather than one per band.
     */
    public final String lowShelvingOnPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/LowShelving/On";
    }

    public final String lowShelvingQPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/LowShelving/Q";
    }

    public final String highShelvingOnPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/HighShelving/On";
    }

    public final String highShelvingQPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/HighShelving/Q";
    }

    // BandFactory.BandLabels, answered by the paths above: a band's type switch is its bypass,
    // and a shelf is switched by its On path and shaped by its Q path.

    @Override
    public final String getFrequencyPath(int effectIndex, int bandIndex) {
        // The interface's effectIndex is used as the AB slot and bandIndex as the PEQ band.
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
        // The returned path ends in "/LowShelving/On", not in a frequency segment.
        return lowShelvingOnPath(effectIndex);
    }

    @Override
    public final String getLowShelfGainPath(int effectIndex) {
        // The returned path ends in "/LowShelving/Q", the same value that lowShelvingQPath
        // reports.
        return lowShelvingQPath(effectIndex);
    }

    @Override
    public final String getHighShelfFrequencyPath(int effectIndex) {
        // The high-shelf getters mirror the low-shelf ones: On for frequency and Q for gain.
        return highShelvingOnPath(effectIndex);
    }

    @Override
    public final String getHighShelfGainPath(int effectIndex) {
        return highShelvingQPath(effectIndex);
    }
}

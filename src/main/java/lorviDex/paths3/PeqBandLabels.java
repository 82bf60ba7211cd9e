package lorviDex.paths3;

import lorviDex.channel28.BandFactory;

/**
 * GEQRack PEQ band labeling
 *
 */
public final class PeqBandLabels implements BandFactory.BandLabels {
    /**
     * Stored but not used by the path methods, which call the static RackPaths helpers directly.
     */
    final RackPaths rack;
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

    @Override
    public final String frequencyPath(int slot, int band) {
        // Here slot picks the AB group in the GEQ rack rather than a PEQ bank, e.g. rack 2, slot
        // 1, band 3 gives "Mixing/GEQRack2,2/AB,1/PEQ/Band,3/Frequency".
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Frequency";
    }

    @Override
    public final String gainPath(int slot, int band) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Gain";
    }

    @Override
    public final String qPath(int slot, int band) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Q";
    }

    @Override
    public final String bypassPath(int slot, int band) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/Band," + band + "/Bypass";
    }

    @Override
    public final String lowShelvingOnPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/LowShelving/On";
    }

    @Override
    public final String lowShelvingQPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/LowShelving/Q";
    }

    @Override
    public final String highShelvingOnPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/HighShelving/On";
    }

    @Override
    public final String highShelvingQPath(int slot) {
        return RackPaths.geqBandPath(geqRack, slot) + "/PEQ/HighShelving/Q";
    }
}

package lorviDex.mix;

/**
 * How a console mixes its tracks onto a bus: the gain and pan offset each track is mixed with, and
 * the default index of a bus route.
 */
public interface MixModel {
   /** The gain track {@code track} is mixed with onto route {@code route} of {@code bus} at pan {@code pan}. */
   float getMixGain(int track, MixBus bus, int route, float pan);

   /** The offset added to the pan of track {@code track}. */
   float getPanOffset(int track);

   /** The default index for route {@code route} of {@code bus}. */
   int getDefaultIndex(MixBus bus, int route);
}

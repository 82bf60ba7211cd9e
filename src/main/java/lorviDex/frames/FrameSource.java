package lorviDex.frames;

/**
 * Where a meter frame comes from: a frame that model3.MeterManager makes itself (to let a meter
 * that receives nothing fall to its floor) is given a new one.
 */
public final class FrameSource
{
}

package lorviDex.mixer7;

/**
 * A palette as the bus configurations hand it out.
 */
public abstract class Bus extends Palette {
}

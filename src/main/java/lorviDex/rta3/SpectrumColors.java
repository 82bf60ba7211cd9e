package lorviDex.rta3;

/**
 * The packed colours a spectrum is drawn with, read from the "rta" style: bars and the line use the
 * line colour, and peaks the peak colour.
 */
final class SpectrumColors {
    float background;
    float line;
    float peak;
}

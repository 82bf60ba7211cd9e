package lorviDex.mixer7;

/**
 * A routing that only lists colours, under the name the surface layouts use.
 */
public abstract class ColorScheme extends Routing {
}

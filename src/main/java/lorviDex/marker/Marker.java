/*
 * Empty interface whose only effect is tagging the types implementing it.
 */
package lorviDex.marker;

public interface Marker { }

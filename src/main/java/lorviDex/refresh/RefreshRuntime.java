package lorviDex.refresh;

/**
 * The per-connection part that a console builds for its client in createRuntime() (meter
 * parser, codec, device writer and the like); the client casts it to the type it expects.
 */
public interface RefreshRuntime {
}

package lorviDex.extension;

/**
 * A platform's own store service, which Environment.getStore hands out; the desktop environment
 * has none.
 */
public interface PlatformExtension {
}

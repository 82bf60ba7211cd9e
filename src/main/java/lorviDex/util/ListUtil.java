package lorviDex.util;

/**
 * The list helpers of {@link Lists} under the name some callers use.
 */
public final class ListUtil extends Lists {

    private ListUtil() {
    }
}

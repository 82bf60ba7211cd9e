/*
 * Empty type; MixerModule creates one in createPresenter and keeps it.
 */
package lorviDex.session;

public final class MixerConstants {
}

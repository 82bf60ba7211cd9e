package lorviDex.link;

import lorviDex.linking.MonitorPolicy;

/**
 * How a {@link ChannelLinker} treats the two channels of a linked pair; the settings of a
 * {@link MonitorPolicy} ({@link #enabled} switches passing changes on and off).
 */
public final class LinkOptions extends MonitorPolicy {
}

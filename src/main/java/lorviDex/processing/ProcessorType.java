package lorviDex.processing;

/**
 * The kind of processing a channel's processing unit runs, which decides the controls a panel of
 * that unit shows (e.g. order.FilterSection shows its filter pad for any kind but
 * {@link lorviDex.equalizer2.NoFilter}).
 */
public interface ProcessorType {
}

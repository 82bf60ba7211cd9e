package lorviDex.processing;

import lorviDex.records.ProcessorConfig;

/**
 * The processor config the mixer factory builds a channel's compressor with: bound to the
 * compressor's processor by {@link #createFor}, it adds nothing of its own.
 */
public class BaseProcessor extends ProcessorConfig {
}

/*
 * Adds nothing to NamedComponent; AhfxManager.createBinding creates one per binding.
 */
package lorviDex.params2;

import lorviDex.components.NamedComponent;

public final class CompressorSettings extends NamedComponent {
}

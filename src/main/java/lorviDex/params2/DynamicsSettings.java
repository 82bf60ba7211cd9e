/*
 * Adds nothing to NamedComponent; AhfxManager.dynamics passes a new one to processorNamed.
 */
package lorviDex.params2;

import lorviDex.components.NamedComponent;

public final class DynamicsSettings extends NamedComponent {
}

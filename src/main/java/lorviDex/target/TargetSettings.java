package lorviDex.target;

import lorviDex.devson.DevsonObject;

/**
 * The feature switches and settings of one firmware target (see Target2.getSettings()), kept as a
 * devson group. Unset keys read as the default the caller passes.
 */
public class TargetSettings extends DevsonObject {
}

package lorviDex.dynamics7;

/**
 * Modulator source handed to the modulation effect modes (39 and 40) of the extended effect bank.
 * Each of those modes gets its own instance; no caller asks anything of it, so it holds nothing.
 */
public final class ModulatorFactory
{
}

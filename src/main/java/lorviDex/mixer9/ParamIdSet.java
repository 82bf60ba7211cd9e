package lorviDex.mixer9;

/**
 * Parameter ids of a StageBox analogue input.
 */
public final class ParamIdSet extends lorviDex.params.ParamIdBase {
	
/**
 * These ids are fixed and do not depend on the input.
 */
@Override
public final int firstId() { return 4097; }
@Override
public final int secondId() { return 4099; }
@Override
public final int thirdId() { return 4100; }

}

package lorviDex.wrap;

import lorviDex.params.ParamModel;

/**
 * Parameter names of the channel a bus device's strip builder is building. The enabled flag of
 * input, mix and DCA channels is created under {@link #getKey()}; the mix assignment of a mix bus
 * under {@link #getMixKey()}.
 */
public interface OwnerContext extends ParamModel {

    /** Name of the channel's on/enabled property. */
    String getKey();

    /** Name of the property that assigns the channel to its mix bus. */
    String getMixKey();

    /** Name of the channel's parameter with the given name (e.g. "fader" or "eq/on"). */
    String paramKey(String name);
}

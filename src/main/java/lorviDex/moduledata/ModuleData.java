package lorviDex.moduledata;

import lorviDex.params.ParamModel;

/**
 * Parameter names of the channel a mixer console's module builder is building, read by the
 * channel builders of that family (see {@link ParamModel}).
 */
public interface ModuleData extends ParamModel {

    /** Name of the source the channel is linked to, or null when the channel has no link. */
    String getLinkSource();
}

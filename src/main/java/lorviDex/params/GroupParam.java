package lorviDex.params;

/**
 * Param of a group node, which holds the Params of the group's children.
 */
public class GroupParam extends Param {

    public GroupParam() {
    }

    /**
     * Key is the group's key in its parent Param, as for any Param.
     */
    public GroupParam(String key) {
        super(key);
    }
}

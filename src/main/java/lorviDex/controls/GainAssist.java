/*
 * Offers a toggle for the filter manager's enabled property. The mode read from "val" defaults to
 * "reGainEnable", and only that mode binds a toggle in start. The single menu choice writes the
 * same mode string.
 */
package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.control.ToggleControl;
import lorviDex.filter3.FilterManager;
import lorviDex.settings4.ItemList;
import lorviDex.mix2.MixContext;
import lorviDex.devson.DevsonObject;

/**
 * Control for the global re-gain toggle of the gain assist.
 */
public final class GainAssist extends ControlItem {
    private final String reGainKey = "reGainEnable", valueKey = "val";
    private String gainMode;

    public GainAssist(MixContext ctx) {
        super("gainAssist", ctx);
    }

    @Override public final String getLabel() {
        return reGainKey.equals(gainMode) ? "Re-Gain" : "Gain Assist";
    }

    @Override public final void start() {
        FilterManager mgr;
        // Without a filter manager, start returns before binding or super.start.
        if ((mgr = context.getEffectsModel()) == null)
            return;

        if (reGainKey.equals(gainMode)) {
            ToggleControl toggle = new ToggleControl(this);
            toggle.bind(mgr.getEnabled());
            control = toggle;
        }
        super.start();
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> l = super.buildMenu();
        ActionNode node = ActionNode.create("Gain Assist"), out;
        node.key = valueKey;
        out = node;
        node = ActionNode.create("Global Re-Gain");
        node.value = reGainKey;
        node.channel = 1;
        out.withProvider(node);

        l.add(out);
        return l;
    }

    @Override public final void save(DevsonObject sr) {
        sr.putString(valueKey, gainMode);
    }

    @Override public final void load(DevsonObject sr) {
        // A missing setting selects the re-gain mode.
        gainMode = sr.getString(valueKey, reGainKey);
    }
}

/*
 * Binds a control to one parameter of an effect-rack module, chosen by rackIndex and value. A
 * value of -2 means the rack's global mix parameter, -1 the module's float parameter, and 0 or
 * more a parameter index. start attaches a PathWatcher to the module's path, and any change there
 * calls onNodeChanged. That deactivates the control, rebuilds the binding through rebind and
 * resolveSource, and reactivates it. The menu writes the same codes into "rack" and "val".
 */
package lorviDex.controls;

import java.util.List;

import lorviDex.action2.ActionNode;
import lorviDex.control.BoundControl;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.control.FloatControl;
import lorviDex.control.NullControl;
import lorviDex.fxbind.EffectParameters;
import lorviDex.watch.PathWatcher;
import lorviDex.settings4.ItemList;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.PathUtil;
import lorviDex.model.Keys;
import lorviDex.mix2.MixContext;
import lorviDex.devson.DevsonObject;

/**
 * Control bound to a parameter of an effect rack slot.
 */
public final class EffectChannel extends ControlItem implements NodeListener {
    /**
     * rackIndex selects a module in moduleList. value selects the parameter using the codes -2, -1
     * or an index.
     */
    public int rackIndex, value;
    private EffectChain<?> effectRack;
    private PathWatcher binding;
    private EffectNode<?> effect;

    public EffectChannel(MixContext ctx) {
        super("fx", ctx);
    }

    @Override public final void advance() {
        ++value;
    }

    @Override public final String formatLabel(String raw) {
        raw = super.formatLabel(raw);
        if (effect != null && raw.contains("[fx]"))
            raw = raw.replace("[fx]", effect.getLabel());
        return raw;
    }

    @Override public final String getLabel() {
        if (value == -2) return "Global Tap";
        if (effect == null) {
            // Before a module is bound, rackIndex 0 with value 2 reads "FX 1 - 3", and with value
            // -1 reads "FX 1 - Tap Delay".
            String s = "FX " + (rackIndex + 1) + " - ";
            if (value == -1) {
                return s + "Tap Delay";
            }
            return s + (value + 1);
        }
        // The bound parameter's title, e.g. "Time".
        return control.getRange() != null ? control.getRange().getName() : "FX " + (rackIndex + 1);
    }

    @Override public final void start() {
        effectRack = context.getConsole().effects;
        // Without an effect rack, start returns before binding or super.start.
        if (effectRack == null)
            return;

        List<EffectNode<?>> mods = effectRack.moduleList;
        // The watcher is attached only for a valid module index, but rebind still runs so a global
        // parameter can bind.
        if (rackIndex >= 0 && rackIndex < mods.size()) {
            binding = new PathWatcher(PathUtil.join(effectRack.getName(),
                    Keys.MODULES.key, rackIndex), this);
            binding.attach(effectRack);
        }
        rebind();
        super.start();
    }

    private void rebind() {
        // The old control is released and replaced first, so a source that cannot be resolved
        // leaves a NullControl instead of the previous binding.
        control.release();
        control = NullControl.INSTANCE;
        List<EffectNode<?>> mods = effectRack.moduleList;
        if (rackIndex >= 0 && rackIndex < mods.size())
            effect = mods.get(rackIndex);
        Property<?> source;
        if ((source = resolveSource()) == null)
            return;
        BoundControl bound = createControl(source);
        bound.bind(source);
        control = bound;
    }

    @Override public final void stop() {
        super.stop();
        if (binding != null)
            binding.detach();
        effect = null;
    }

    @Override protected final BoundControl<?> createControl(Property<?> src) {
        // Float-valued parameters get a FloatControl. Other values use the base control type.
        if (src.getValue() instanceof Float)
            return new FloatControl(this);
        else return super.createControl(src);
    }

    @Override public final void onNodeChanged(Node2 me, String vn, Object data) {
        // Toggling activity around rebind keeps the control inactive while its binding is swapped.
        setActive(false);
        rebind();
        setActive(true);
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> l = super.buildMenu();

        ActionNode rack = ActionNode.create("Effect Rack"), item, ra;
        rack.key = "rack";
        ra = rack;
        rack = ra.withLabel("Selects the FX parameter");
        l.add(rack);

        ConsoleBase<?> model = context.getConsole();
        if (model.effects == null) return l;

        // The Global entry exists only when the rack has a mix parameter. It sets rack to -1, and
        // its one child sets val to -2.
        if (model.effects.mixParameter != null) {
            item = ActionNode.create("Global");
            item.key = "val";
            ra = item;
            item.value = -1;

            ActionNode param = ActionNode.create("Global Tap Time"), paramproxy;
            paramproxy = param;
            param.value = -2;
            param = paramproxy;
            param.channel = 0;
            ra.withProvider(param);
            rack.withProvider(ra);
        }
        int i = 0;
        for (EffectNode<?> e : model.effects.moduleList) {
            item = ActionNode.create(e.getLabel());
            item.key = "val";
            item.value = i;
            ActionNode effectItem = item;
            ActionNode param = ActionNode.create("Tap Time"), paramproxy;
            paramproxy = param;
            // -1 selects the module's float parameter, the one resolveSource finds through
            // findFloatParameter.
            param.value = -1;

            param = paramproxy;
            param.channel = 0;
            effectItem.withProvider(paramproxy);
            // The index ii given to each parameter becomes the stored value, the same index
            // getParameter receives in resolveSource.
            EffectParameters.forEachParameter(e, (node, ii) -> {
                ActionNode ll = ActionNode.create(node.getName());
                ll.value = ii;
                ll.channel = 0;
                effectItem.withProvider(ll);
            });
            i++;
            rack.withProvider(effectItem);
        }
        return l;
    }

    @Override public final void save(DevsonObject d) {
        // Only the rack index and parameter code are written.
        d.putInt("rack", rackIndex);
        d.putInt("val", value);
    }

    @Override public final void load(DevsonObject d) {
        rackIndex = d.getInt("rack", rackIndex);
        value = d.getInt("val", value);
    }

    /**
     * The global tap needs only the rack. Every other code also needs a bound module.
     */
    private Property<?> resolveSource() {
        if (effectRack == null) {
            return null;
        } else if (value == -2) return effectRack.mixParameter;
        else if (effect == null) return null;
        else if (value == -1) {
            return effect.findFloatParameter();
        } else return EffectParameters.getParameter(effect, value);
    }
}

/*
 * Builds a two-channel transient shaper. Two identical TransientParams groups each read six slots,
 * starting at offset 0 and offset 6, and slot 12 holds a link switch. reset ties each second-group
 * parameter to its first-group counterpart through the link, nests both groups under a node keyed
 * "ch", and registers the link itself.
 */
package lorviDex.effects3;

import lorviDex.binding6.ConvertedValue;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParamAccess;
import lorviDex.devices.DeviceBase;
import lorviDex.equalizer2.PresetModule;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransientController extends DeviceBase<PresetModule> {
    public final TransientParams firstGroup = new TransientParams();
    public Property<Boolean> link;
    public final TransientParams secondGroup = new TransientParams();

    public TransientController(PresetModule blob) {
        super(blob);
    }

    @Override
    public final void reset() {
        // The link is created first because the binding loop below passes this.link to every
        // fallback.
        this.link = this.module.slots[12].createOnOffParam("Link");
        ContainerNode node = new GroupBlock();
        node.getProperty().key = "ch";
        this.firstGroup.addParams(this.module, 0);
        this.secondGroup.addParams(this.module, 6);
        // Each second-group parameter is bound to its first-group counterpart through the link switch.
        Iterator iterator = new ArrayList<>(this.secondGroup.getChildren()).iterator();
        while (iterator.hasNext()) {
            Node2 child = (Node2) iterator.next();
            String key = child.getName();
            ParamAccess paramAccess = this.firstGroup;
            ContainerNode containerNode = this.secondGroup;
            Property param = this.link;
            // Re-registers the key on secondGroup with a wrapper around its own adapter that falls
            // back to firstGroup's adapter of the same name under the link; for example, attack at
            // slot 7 pairs with attack at slot 1.
            containerNode.addNamedProperty(key, new ConvertedValue(this.secondGroup.getAdapterByName(key)).withFallback(param, paramAccess.getAdapterByName(key)));
        }

        // Groups are attached only after binding, first group before second.
        node.addChild(this.firstGroup, false);
        node.addChild(this.secondGroup, false);
        addChild(node, false);
        addNamedProperty("link", this.link);
    }

    @Override
    public final String getLabel() {
        return "Transient Controller";
    }

    @Override
    public final String getCategory() {
        return "Dynamics";
    }


    public static final class TransientParams extends ContainerNode {
        /**
         * Slots index to index+5 map in order to pre gain, attack, sustain, post gain, transient
         * mode and on, so index 0 uses slots 0 to 5 and index 6 uses slots 6 to 11.
         */
        public final void addParams(PresetModule module, int index) {
            Property preGain = module.slots[index].createFloatParam("Pre gain", -15.0F, 15.0F, 0.5F, false, " dB", 1, 0.5F);
            addTypedProperty(((Params.DynamicsParams) null).inputGain, preGain);
            Property attack = module.slots[index + 1].createFloatParam("Attack", -15.0F, 15.0F, 0.5F, false, "", 1, 0.5F);
            addTypedProperty(((Params.DynamicsParams) null).attack, attack);
            // Sustain spans -24 to 24, wider than the -15 to 15 of the other float controls, and
            // is registered under the hold key.
            Property sustain = module.slots[index + 2].createFloatParam("Sustain", -24.0F, 24.0F, 0.5F, false, "", 1, 0.5F);
            addTypedProperty(((Params.DynamicsParams) null).hold, sustain);
            Property postGain = module.slots[index + 3].createFloatParam("Post gain", -15.0F, 15.0F, 0.5F, false, " dB", 1, 0.5F);
            addTypedProperty(Params.gain, postGain);
            addNamedProperty("trnsMd", module.slots[index + 4].createOnOffParam("Transient"));
            Property on = module.slots[index + 5].createOnOffParam("On");
            addTypedProperty(Params.enabled, on);
        }
    }
}

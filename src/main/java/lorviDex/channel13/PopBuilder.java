/*
 * Builds a channel's group routing section, which offers DCA, mute and POP targets. Every target
 * is a standalone boolean adapter that starts false. One DCA target is made per DCA bus, one mute
 * target per mute group, and one POP flag per pop group in the layout. The POP flags are also
 * placed in a "POP" group block keyed "pop", and the nested PopModel exposes them as group option
 * 2.
 */
package lorviDex.channel13;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.layout6.HdLayout;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.observe.Property;
import lorviDex.channel12.ChannelModule;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.util.ArrayUtil;

public final class PopBuilder extends TypedFactoryChannel<GroupRouting, ChannelModule>
{
    public PopBuilder(final ChannelModule m) {
        super(m);
    }
    
    public GroupRouting build() {
        final PopModel popModel = new PopModel(this.channel);
        final Property[] dcaTargets = new Property[this.channel.model.dcaBus.count];
        for (int i = 0; i < this.channel.model.dcaBus.count; ++i) {
            dcaTargets[i] = DataAdapter.ofValue(Boolean.FALSE);
        }
        popModel.setDcaTargets(dcaTargets);
        final Property[] muteTargets = new Property[this.channel.muteGroups.length];
        for (int j = 0; j < muteTargets.length; ++j) {
            muteTargets[j] = DataAdapter.ofValue(Boolean.FALSE);
        }
        popModel.setMuteTargets(muteTargets);
        // The pop group count is read through the module's context, which has to be an
        // HdLayout-based model.
        popModel.popFlags = new Property[((HdLayout)((MixerChannelModule)((ChannelModule)this.factory).context).model).popGroup.count];
        for (int k = 0; k < popModel.popFlags.length; ++k) {
            popModel.popFlags[k] = DataAdapter.ofValue(Boolean.FALSE);
        }
        final ContainerNode attachGroup = new GroupBlock();
        final NodeInfo info = attachGroup.getProperty();
        info.key = "pop";
        info.label = "POP";
        for (final Property<Boolean> flag : popModel.popFlags) {
            // The flags are added with empty names, so they are told apart only by their order.
            attachGroup.addNamedProperty("", flag);
        }
        // The false argument is passed through to addChild as given.
        popModel.addChild(attachGroup, false);
        return popModel;
    }
    
    /**
     * Extends the base routing with a POP option of index 2, and serves the pop flags as that
     * option's targets.
     */
    static final class PopModel extends GroupRouting
    {
        Property<Boolean>[] popFlags;
        
        public PopModel(final ConsoleBase<?> consoleBase) {
            super(consoleBase);
        }
        
        @Override
        public GroupOption[] getOptions() {
            // The POP option is appended after the base options.
            return ArrayUtil.concat(super.getOptions(), new GroupOption[] { new GroupOption(2, "POP", 101) });
        }
        
        @Override
        public Property<Boolean>[] getTargets(final int index) {
            // Any other index falls back to the base targets, so the base is expected not to use
            // index 2.
            if (index == 2) {
                return this.popFlags;
            }
            return super.getTargets(index);
        }
    }
}

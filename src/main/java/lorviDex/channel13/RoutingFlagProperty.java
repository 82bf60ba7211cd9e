/*
 * Keeps a console list parameter and per-channel boolean flags in step, in both directions. An
 * incoming message that carries a list replaces the stored list. Channels named in the list get
 * their flag set to true, and linked channels not named in it get it set to false. A user change
 * to a flag, reported with a non-null defer object, edits the stored list, trims trailing unset
 * entries and publishes it under the parameter name. Only linked channels take part. Every
 * Property read or write method is a no-op that returns null or an empty value, so the class acts
 * only as a message sink and publisher.
 */
package lorviDex.channel13;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.eq.PathCodec;
import lorviDex.console3.ParameterPublisher;
import lorviDex.routing.BusRouteConfig;
import lorviDex.binding.Binding;
import lorviDex.util.Functions;
import lorviDex.choice.Choices;
import serialisation.ConsoleValueOuterClass.ConsoleValue;
import serialisation.ConsoleValueOuterClass.ConsoleValueList;
import serialisation.ParameterOuterClass;

public final class RoutingFlagProperty implements Property<Object>
{
    private final String paramName;
    private final PathCodec pathResolver;
    private final ConsoleBase<?> host;
    /**
     * Null until the first message with a list arrives, and listeners ignore changes until then.
     */
    private ConsoleValueList valueList;
    private final int index;
    /**
     * Gives each channel's flag for this routing index. The same lookup is used when subscribing,
     * applying and editing, so it has to return the same property for the same pair.
     */
    private final Functions.Lookup<Property<Boolean>, Channel, Integer> propertyCache;
    
    public RoutingFlagProperty(final String name, final PathCodec mixer, final MixerChannelModule session, final int owner, final Functions.Lookup<Property<Boolean>, Channel, Integer> property) {
        this.paramName = name;
        this.propertyCache = property;
        this.host = session;
        this.pathResolver = mixer;
        this.index = owner;
        // Listeners are attached only to channels with a link, which matches the filter used when
        // building and applying the route map.
        for (final Channel node : session.channels) {
            if (node.link != null) {
                property.get(node, owner).addListener(new RoutingFlagListener(node));
            }
        }
    }
    
    @Override
    public Binding getSource() {
        return null;
    }
    
    @Override
    public void setSource(final Binding message) {
    }
    
    @Override
    public String getName() {
        return this.paramName;
    }
    
    @Override
    public void setValue(final Object value, final Object defer) {
    }
    
    @Override
    public void writeValue(final Object value, final Object binding) {
    }
    
    @Override
    public void setValueFrom(final Object type, final Object defaults, final Property<Object> property) {
    }
    
    @Override
    public Object getValue() {
        return null;
    }
    
    @Override
    public Choices getValueType() {
        return null;
    }
    
    @Override
    public ListItem[] getChannels() {
        return new ListItem[0];
    }
    
    @Override
    public void addListener(final DataListener<Object> listener) {
    }
    
    @Override
    public void removeListener(final DataListener<Object> listener) {
    }
    
    @Override
    public void clearListeners() {
    }
    
    @Override
    public void notifyListeners(final Object value) {
    }
    
    @Override
    public byte[] getBytes() {
        return new byte[0];
    }
    
    @Override
    public void setMessage(final Message message) {
        final ConsoleValue consoleValue = (ConsoleValue)message.value;
        // Messages without a list are ignored, and the previous list stays in place.
        if (!consoleValue.hasList()) {
            return;
        }
        this.valueList = consoleValue.getList();
        final Map<Channel, Integer> routeMap = this.buildRouteMap();
        for (final Channel channel : routeMap.keySet()) {
            final Property<Boolean> property = this.propertyCache.get(channel, this.index);
            if (!(boolean)property.getValue()) {
                // Flags are set with a null defer, which RoutingFlagListener ignores, so applying
                // a console message does not publish it back.
                property.setValue(Boolean.TRUE, null);
            }
        }
        // Linked channels missing from the list are cleared, and those already false are left
        // alone.
        for (final Channel candidate : this.host.channels) {
            if (candidate.link != null && !routeMap.containsKey(candidate)) {
                final Property<Boolean> flag = this.propertyCache.get(candidate, this.index);
                if (!(boolean)flag.getValue()) {
                    continue;
                }
                flag.setValue(Boolean.FALSE, null);
            }
        }
    }
    
    /**
     * Maps each linked channel named in the list to its position in the list. Entries whose path
     * does not resolve, or whose channel has no link, are skipped but still count toward
     * positions. If one channel appears twice, its later position wins.
     */
    final Map<Channel, Integer> buildRouteMap() {
        final HashMap<Channel, Integer> map = new HashMap<Channel, Integer>();
        final List contentsList = this.valueList.getContentsList();
        for (int i = 0; i < contentsList.size(); ++i) {
            final ConsoleValue consoleValue = (ConsoleValue)contentsList.get(i);
            final BusRouteConfig.Slot slot = this.pathResolver.fromSubKey(consoleValue.getPathType());
            if (slot != null) {
                // The channel index is the slot index plus the slot's offset; for example, index 2
                // with offset 8 gives channel 10.
                final Channel channel = this.host.channels[slot.getIndex() + slot.offset];
                if (channel.link != null) {
                    map.put(channel, i);
                }
            }
        }
        return map;
    }
    
    /**
     * One listener per linked channel, which turns a user change of its flag into an edit of the
     * shared list.
     */
    final class RoutingFlagListener implements DataListener
    {
        final Channel route;
        
        RoutingFlagListener(final Channel route) {
            this.route = route;
        }
        
        @Override
        public void dataChanged(final Object newValue, final Object defer) {
            final Boolean b = (Boolean)newValue;
            // Changes without a defer object come from setMessage, and are skipped to avoid
            // echoing.
            if (defer == null || this.getOwner().valueList == null) {
                return;
            }
            final Map<Channel, Integer> routeMap = this.getOwner().buildRouteMap();
            // Acts only when the flag and the list disagree. Example: for list [A, B], unchecking
            // B finds it at position 1 and removes entry 1.
            if (b != routeMap.containsKey(this.route)) {
                final ConsoleValueList.Builder builder = this.getOwner().valueList.toBuilder();
                if (b) {
                    // A new entry is appended holding only the channel's encoded path.
                    builder.addContents(ConsoleValue.newBuilder().setPathType(PathCodec.toSubKey(this.route)).build());
                }
                else {
                    final Integer position = routeMap.get(this.route);
                    // With the list read, the channel may have no position yet, and then nothing
                    // is changed.
                    if (position == null) {
                        return;
                    }
                    builder.removeContents((int)position);
                }
                // drop trailing entries whose path type is unset
                int count;
                // Example: contents [A, unset, unset] shrink to [A]; an unset entry in the middle
                // stays.
                while ((count = builder.getContentsCount()) > 0 && builder.getContents(count - 1).getPathType().getType() == -1) {
                    builder.removeContents(count - 1);
                }
                // The trimmed list becomes the new stored state before publishing, so later edits
                // start from it.
                this.getOwner().valueList = builder.build();
                final ParameterOuterClass.Parameter.Builder parameter = ParameterOuterClass.Parameter.newBuilder();
                parameter.setKey(this.getOwner().paramName);
                parameter.setValue(ConsoleValue.newBuilder().setList(this.getOwner().valueList).build());
                final Dispatcher connection = this.getOwner().host.getConnection();
                // Publishing happens only when the host connection is a ParameterPublisher;
                // otherwise the list is updated locally.
                if (connection instanceof ParameterPublisher) {
                    ((ParameterPublisher)connection).publish(this.getOwner().paramName, parameter.build());
                }
            }
        }
        
        private RoutingFlagProperty getOwner() {
            return RoutingFlagProperty.this;
        }
    }
}

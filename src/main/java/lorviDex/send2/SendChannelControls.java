/*
 * Lazily shows the level, on switch and pan of one send of a channel, taken from the console's
 * endpoint for that channel and send index. onLoad fetches the endpoint and rebuilds the three
 * properties. onActivate listens to the endpoint and, when it offers parameter access, starts
 * playback on the channel's properties; onDeactivate undoes both. State changes arrive through
 * onStateChanged, which swaps listeners through runLater and rebuilds.
 */
package lorviDex.send2;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.LazyNode;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.ParamAccess;
import lorviDex.descriptor.Descriptor;
import lorviDex.playback.ChannelPlayback;
import lorviDex.sendlevel.SendLevelListener;
import lorviDex.endpoint.Endpoint;

public final class SendChannelControls extends LazyNode implements SendLevelListener, NodeListener
{
    private final Channel channel;
    private final int sendIndex;
    private Endpoint state;
    private final ConsoleBase<?> owner;
    private ChannelPlayback playback;
    
    public SendChannelControls(final Channel channel, final int sendIndex, final ConsoleBase<?> owner) {
        super();
        this.channel = channel;
        this.owner = owner;
        final Descriptor own = this.getProperty();
        // The send index becomes the node key, so the node made with -1 for the whole channel gets
        // the key "-1".
        own.key = String.valueOf(sendIndex);
        own.primary();
        this.sendIndex = sendIndex;
        // The level, on and pan descriptors, typed 8, 11 and 12, match the keys that updateLabels
        // later registers.
        final Descriptor levelParent = this.getProperty();
        final Descriptor levelDescriptor = new Descriptor();
        levelDescriptor.key = "level";
        final Descriptor levelChild = levelDescriptor.compact();
        levelChild.type = 8;
        levelParent.addChild(levelChild);
        final Descriptor onParent = this.getProperty();
        final Descriptor onDescriptor = new Descriptor();
        onDescriptor.key = ((Params.MeterParams) null).enabled.key;
        final Descriptor onChild = onDescriptor.compact();
        onChild.type = 11;
        onParent.addChild(onChild);
        final Descriptor panParent = this.getProperty();
        final Descriptor panDescriptor = new Descriptor();
        panDescriptor.key = ((Params.MeterParams) null).pan.key;
        final Descriptor panChild = panDescriptor.compact();
        panChild.type = 12;
        panParent.addChild(panChild);
    }
    
    @Override
    public final void onLoad() {
        this.state = this.owner.getEndpoint(this.channel, this.sendIndex);
        this.updateLabels();
    }
    
    @Override
    public final void onActivate() {
        // state is null on first activation and after onDeactivate; getChildren is the step that
        // reloads it, since the following addListener needs a non-null state.
        if (this.state == null) {
            this.getChildren();
        }
        this.state.addListener(this);
        final ParamAccess access = this.state.access;
        // Playback starts only when the state offers parameter access. onDeactivate closes it.
        if (access != null) {
            this.playback = new ChannelPlayback(access.getName(), this);
            this.playback.start(this.channel.properties);
        }
    }
    
    @Override
    public final void onDeactivate() {
        // Nulling state makes the next onActivate rebuild and fetch fresh state.
        if (this.state != null) {
            this.state.removeListener(this);
            this.state = null;
        }
        if (this.playback != null) {
            this.playback.close();
            this.playback = null;
        }
    }
    
    @Override
    public final void onDispose() {
    }
    
    @Override
    public final void onStateChanged(final Endpoint newState) {
        this.runLater(() -> {
            // When no state is held, as after onDeactivate, the new state is stored but not
            // listened to.
            if (this.state != null) {
                this.state.removeListener(this);
                newState.addListener(this);
            }
            this.state = newState;
            this.updateLabels();
            this.refresh();
        });
    }
    
    private void updateLabels() {
        // Clearing all children makes each call replace the three properties instead of adding
        // duplicates; state must be non-null here.
        this.children.clear();
        final Endpoint state = this.state;
        this.addNamedProperty("level", state.level());
        this.addTypedProperty(((Params.MeterParams) null).enabled, state.on);
        this.addTypedProperty(((Params.MeterParams) null).pan, state.pan);
    }
    
    @Override
    public final void onNodeChanged(final Node2 node, final String name, final Object value) {
        // Any change of a watched node reloads if needed and redraws, whatever its name or value.
        this.ensureLoaded();
        this.refresh();
    }
}

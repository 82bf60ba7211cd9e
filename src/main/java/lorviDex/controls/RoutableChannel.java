package lorviDex.controls;

import lorviDex.channel5.Channel;
import lorviDex.control.BoundControl;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;
import lorviDex.params.Param;
import lorviDex.util3.MainThreadExecutor;
import lorviDex.watch.PathWatcher;

/**
 * Base of the items that act on one property of a channel, found by its path below the channel
 * (e.g. "gate.threshold" or "mix.on"). The subclass decides which channel (a fixed one, the
 * selected one, one of a layer) and hands it to {@link #bindChannel(Channel)} from
 * {@link #updateChannel()}; the item is active while it is bound to a property.
 */
public abstract class RoutableChannel extends ControlItem implements NodeListener {

    /** Runs the rebinding on the main thread. */
    protected final MainThreadExecutor executor;

    /** When set, the path stays the one given with {@link #setPath(String)}; stored settings do not replace it. */
    public boolean pinned;

    /** Whether the channel follows later changes of its source once started. */
    public boolean followSelection = true;

    /** The index the channel was bound with, see {@link #getChannelIndex()}; -99 while unbound. */
    protected int boundIndex = -99;

    /** Path of the property below the channel. */
    private String path = "";

    private Channel channel;
    private Node2 boundNode;
    private PathWatcher watcher;

    protected RoutableChannel(String key, MixContext context) {
        super(key, context);
        // The queue is taken once, at construction.
        executor = context.getQueue();
    }

    /** Sets the path of the property below the channel; a bound channel is bound again. */
    public final void setPath(String path) {
        // A null path is stored as empty, which never finds a property, so the item stays
        // inactive.
        this.path = path == null ? "" : path;
        // An unbound item keeps only the path; it takes effect at the next bindChannel.
        if (channel != null) {
            bindChannel(channel);
        }
    }

    public final String getPath() {
        return path;
    }

    /** The channel bound now, or null. */
    public final Channel getChannel() {
        return channel;
    }

    /** The channel bound now: the channel this item is about. */
    @Override
    public Channel getFormatter() {
        return channel;
    }

    /** Works the channel out and binds it; see {@link #bindChannel(Channel)}. */
    protected abstract void updateChannel();

    /** Slot index the channel is shown in, -99 when the item has none of its own. */
    protected int getChannelIndex() {
        return -99;
    }

    /** As {@link #getChannelIndex()}. */
    public int resolveIndex() {
        return getChannelIndex();
    }

    /**
     * Binds the control to the property at the path of the channel; null unbinds. When the
     * channel has no property there yet, the item stays inactive and binds as soon as it appears.
     */
    protected final void bindChannel(Channel target) {
        // Releasing the old watcher and control first keeps at most one property bound at a time.
        unbind();
        channel = target;
        boundIndex = target == null ? -99 : getChannelIndex();
        if (target == null) {
            // Unbinding tells the listeners of both a change and a redraw, so displays clear.
            changeValue(true, true, this, 0);
            return;
        }
        // The watcher is attached before the lookup, so a property that appears later is reported
        // to onNodeChanged and bound then.
        watcher = new PathWatcher(path, this);
        watcher.attach(target.properties);
        bindProperty();
    }

    private void bindProperty() {
        // An empty path is never looked up.
        final Node2 node = path.isEmpty() ? null : channel.properties.findChild(path);
        final Property<?> property = node == null ? null : node.getDefaultAdapter();
        if (property == null) {
            setActive(false);
            changeValue(true, true, this, 0);
            return;
        }
        boundNode = node;
        // The control is bound before it is stored and before the item turns active.
        final BoundControl created = createControl(property);
        created.bind(property);
        boundControl = created;
        // Becoming active pushes the bound value to the listeners.
        setActive(true);
    }

    private void unbind() {
        if (watcher != null) {
            watcher.detach();
            watcher = null;
        }
        if (boundControl != null) {
            boundControl.release();
            boundControl = null;
        }
        boundNode = null;
        setActive(false);
    }

    /** The property at the path was added, removed or replaced: the control is bound again. */
    @Override
    public void onNodeChanged(Node2 node, String name, Object value) {
        // A change that arrives after stop, with no channel, is ignored.
        if (channel == null) {
            return;
        }
        // Only the control is released; the watcher stays attached, so further changes at the path
        // still arrive.
        if (boundControl != null) {
            boundControl.release();
            boundControl = null;
        }
        boundNode = null;
        bindProperty();
    }

    @Override
    public void start() {
        updateChannel();
    }

    @Override
    public void stop() {
        // Everything is cleared; start binds again through updateChannel.
        unbind();
        channel = null;
        boundIndex = -99;
        super.stop();
    }

    /** The channel's name and the label of the property, e.g. "Ch 1 - Threshold". */
    @Override
    public String getLabel() {
        String name = path;
        if (boundNode != null) {
            final Param property = boundNode.getProperty();
            if (property != null && property.label != null && !property.label.isEmpty()) {
                name = property.label;
            }
        }
        // Without a property label the path is shown, e.g. "Ch 1 - gate.threshold".
        return channel == null ? name : channel + " - " + name;
    }

    @Override
    public void save(DevsonObject settings) {
        settings.putString("path", path);
        settings.putBoolean("followSel", followSelection);
    }

    @Override
    public void load(DevsonObject settings) {
        // A pinned item keeps its path, but followSel is still read. Loading only sets the fields;
        // a bound channel is not bound again here.
        if (!pinned) {
            path = settings.getString("path", path);
        }
        followSelection = settings.getBoolean("followSel", followSelection);
    }
}

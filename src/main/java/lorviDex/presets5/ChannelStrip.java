/*
 * Scene-set view of a device scene list that a SceneNameLoader fills, refreshed by writing
 * two-byte big-endian slot indexes to the "/260" address under the limits' name. A change of the
 * "/4108" property requests one slot, reload requests the first 150, and removal writes the index
 * to the "/4096" address instead. The "/4107" property serves as the current index.
 */
package lorviDex.presets5;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.components.NamedComponent;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.limits.BufferLimits;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.patch.PatchEditor;
import lorviDex.presets2.Reloadable;
import lorviDex.presets2.SceneManager;
import lorviDex.stagebox.StageBoxManager;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

public final class ChannelStrip extends SceneUtils implements DataListener, Reloadable, SceneSet {
    private final Property<Integer> mode;
    /**
     * Reported as the count; nothing in this class writes it, so it stays 0.
     */
    private final Property<Integer> gain = DataAdapter.ofValue(0);
    private final ObservableList<SceneEntry> channels = new ObservableList<>();
    final DataAdapter<byte[]> fxSender;
    final DataAdapter<byte[]> compSender;
    final Property<Integer> volumeParam;
    final SceneManager.SceneNameLoader stateHolder;
    public ChannelStrip(StageBoxManager manager, PatchEditor controller) {
        Dispatcher dispatcher = controller.getConnection();
        NamedComponent limits = (BufferLimits) manager.getLimits();
        // Every address is the BufferLimits name plus a suffix; the loader is given channels, the
        // same list the scene getters read.
        stateHolder = new SceneManager.SceneNameLoader(limits.getName() + "/2", channels);
        dispatcher.onChanged(stateHolder, 0x01);
        fxSender = DataAdapter.createValue(dispatcher, limits.getName() + "/4096", null, null);
        compSender = DataAdapter.createValue(dispatcher, limits.getName() + "/260", null, null);

        this.volumeParam = controller.metering.createInt(limits.getName() + "/4108", 0);
        // Registering this class routes every change of this property into dataChanged, which
        // requests that slot's name.
        this.volumeParam.addListener(this);

        mode = controller.metering.createInt(limits.getName() + "/4107", 0);

        dispatcher.onChanged(this.volumeParam, 0x2);
        dispatcher.onChanged(mode, 0x2);
    }

    @Override
    public final boolean isVisible() { return false; }

    @Override
    public final boolean isEnabled() { return false; }

    @Override
    public final Property<Integer> getCurrentIndex() { return mode; }

    @Override
    public final Property<Integer> getCount() { return gain; }

    @Override
    public final ObservableList<? extends SceneItem> getScenes() { return channels; }

    @Override
    public final int getSize() { return channels.size(); }

    @Override
    public final SceneItem getScene(int sceneIndex) { return channels.get(sceneIndex); }

    @Override
    public final void setName(int sceneIndex, String name) {}


    @Override
    public final void remove(int sceneIndex) {

        byte[] buf = new byte[2];

        // The index goes out as two big-endian bytes, e.g. 3 as {0x00, 0x03}; the local channels
        // list is not changed here.
        ByteBuffer2.BigEndian.writeUnsignedShort(buf, 0, sceneIndex);
        fxSender.setValue(buf, this);
    }


    @Override
    public final void select(int sceneIndex) {

    }


    @Override
    public final int indexAfter(int i) {
        return nextSelectable(channels, i);
    }


    @Override
    public final int indexBefore(int i) {
        return previousSelectable(channels, i);
    }


    @Override
    public final boolean canUndo() {
        return true;
    }


    @Override
    public final boolean canRedo() {
        return false;
    }


    @Override
    public final <T extends SceneSet> T getItemAt(int i) {
        // Returns this strip for any index.
        return (T) this;
    }


    @Override
    public final void reload() {
        // The loader index is reset to 0 before slots 0 to 149 are requested, each in its own
        // two-byte buffer.
        this.stateHolder.index = 0;
        // request the names of all scene slots
        for (int i = 0; i < 150; ++i) {
            byte[] buf = new byte[2];
            ByteBuffer2.BigEndian.writeUnsignedShort(buf, 0, i);
            this.compSender.setValue(buf, this);
        }
    }


    @Override
    public final void dataChanged(Object newValue, Object source) {
        int index;
        // Only 0 to 500 inclusive pass, so 501 or -1 is dropped; for 300 the loader index becomes
        // 300 before {0x01, 0x2C} is sent.
        if ((Integer) newValue < 0 || (index = ((Integer) newValue).intValue()) > 500) {
            return;
        }
        this.stateHolder.index = index;
        byte[] buf = new byte[2];
        ByteBuffer2.BigEndian.writeUnsignedShort(buf, 0, index);
        this.compSender.setValue(buf, this);
    }
}

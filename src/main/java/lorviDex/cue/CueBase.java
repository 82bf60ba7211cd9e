/*
 * Adapts a cue action to a scene playlist. The mode is either a scene slot or one of the special
 * codes that addCueOptions offers. start resolves the playlist and listens to one of its
 * properties, passing each change on through dataChanged, and stop removes that listener.
 * handleValue turns a press into moves of the playlist's count property or a remove call for an
 * in-range index, while getValueText and isOn report what the mode points at. The mode is stored
 * under the settings key "action".
 */
package lorviDex.cue;

import lorviDex.action2.ActionNode;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

/**
 *Cue parameter
 */
public abstract class CueBase extends Parameter2 implements DataListener {

    // scene index, or a special mode: -10 current, -9 next, -8 previous, -7 go+next, -6 go+previous, -5 go
    public int mode = 0;

    /**
     * Null until start finds session state; while null, getValueText shows the slot number and
     * isOn and handleValue return false.
     */
    private SceneSet playlist;

    private Property<Integer> binding;


    public CueBase(String name, MixContext mixContext) {
        super(name, mixContext);
    }

    @Override
    public String getLabel() {
        // Any mode outside the six special codes, such as a scene index of 0 or above, is labelled
        // Load.
        switch(mode) {
            case -5:
                return "Go";
            case -6:
                return "Go+Previous";
            case -7:
                return "Go+Next";
            case -9:
                return "Next";
            case -8:
                return "Previous";
            case -10:
                return "Current";
            default:
                return "Load";
        }
    }

    @Override
    public final String getValueText() {
        if(playlist==null) {
            // Without a playlist the mode is shown one-based, so mode 0 reads "1".
            return String.valueOf(mode+1);
        }

        // Special modes resolve to an index: -10 reads the current index, -5 the count property's
        // value, and -9/-7 or -8/-6 the entry after or before that value, with -1 left as is.
        int index = mode;

        if(mode == -10) {
            index = playlist.getCurrentIndex().getValue();
        }
        if(mode == -5) {
            index = playlist.getCount().getValue();
        }
        if(mode == -9 || mode==-7) {
            index = playlist.getCount().getValue();
            if(index!=-1) {
                index = playlist.indexAfter(index);
            }
        }
        if(mode == -8 || mode==-6) {
            index = playlist.getCount().getValue();
            if(index!=-1) {
                index = playlist.indexBefore(index);
            }
        }

        // Any index outside the list, including -1 or an unresolved negative mode, yields empty
        // text.
        if(index>=0 && index<playlist.getSize()) {
            return playlist.getScene(index).getText();
        } else {
            return "";
        }
    }

    @Override
    public final void start() {
        SceneUtils sessionState = context.getConsole().sessionState;
        // Without session state nothing is bound and super.start is not called.
        if (sessionState == null) {
            return;
        }
        playlist = resolveList(sessionState);

        // Negative modes other than -10 follow the count property, which they read and move; scene
        // slots and -10 follow the current index.
        if (mode < 0 && mode != -10) {
            // ignore index, watch playlist count
            binding = playlist.getCount();
            binding.addListener(this);
        } else {
            binding = playlist.getCurrentIndex();
            binding.addListener(this);
        }

        super.start();
    }

    /**
     * Override point for which session list to drive; the default takes the item at position 1.
     */
    protected SceneSet resolveList(SceneUtils sessionState) {
        return sessionState.getItemAt(1);
    }

    @Override
    public final void stop() {
        if(binding!=null) {
            binding.removeListener(this);
        }
        super.stop();
    }


    /**
     * Adds the six special options, whose values equal the mode codes, then exactly 100 slot
     * options valued 0 to 99.
     */
    protected static void addCueOptions(ActionNode root,int modifier, ObservableList<? extends SceneItem> items) {
        ActionNode node = ActionNode.create("Current");
        node.value = -10;
        root.withProvider(node);

        node =ActionNode.create("Go");
        node.value = -5;
        root.withProvider(node);

        node =ActionNode.create("Next");
        node.value = -9;
        root.withProvider(node);

        node =ActionNode.create("Prev");
        node.value = -8;
        root.withProvider(node);

        node =ActionNode.create("Go+Next");
        node.value = -7;
        root.withProvider(node);

        node =ActionNode.create("Go+Prev");
        node.value = -6;
        root.withProvider(node);

        for(int i=0;i<100;i++) {
            String slotName;
            if(i < items.size()) {
                slotName = "Load "+items.get(i).getText();
            }
            else {
                // Slots past the end of items get a number offset by modifier; with modifier 1 and
                // three scenes, slot 3 reads "Load 4".
                slotName = "Load "+(i+modifier);
            }

            node =ActionNode.create(slotName);
            node.value = i;

            root.withProvider(node);
        }
    }

    @Override
    public void onItemRemoved(DevsonObject settings) {
        // Writes mode under the same "action" key that readProperties reads back.
        settings.putInt("action", mode);
    }

    @Override
    public void readProperties(DevsonObject settings) {
        this.mode = settings.getInt("action", this.mode);
    }

    @Override
    public final float getNormalized() {
        return 0;
    }

    @Override
    public final boolean isOn() {
        if(playlist==null) {
            return false;
        }

        // Special codes never report on; any other mode is on only while the current index equals
        // it, e.g. mode 2 with current index 2.
        switch (mode) {
            case -5:
            case -10:
            case -9:
            case -7:
            case -8:
            case -6: {
                return false;
            }
            default: {
                int index = playlist.getCurrentIndex().getValue();
                if(index==mode) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final void toggle(Object sender) {
        apply(true, this);
    }

    @Override
    public final void step(int direction) {
    }

    @Override
    public final boolean handleValue(boolean on, Object src) {
        if(playlist==null) {
            return false;
        }
        // Go+Next and Go+Previous first move the count property one entry and then act on the
        // index it now holds; Next and Previous only move it, Current does nothing, and a scene
        // slot acts on its own index.
        switch (mode) {
            case -5: {
                jumpTo(playlist.getCount().getValue());
                break;
            }
            case -7: {
                stepForward(playlist.getCount(), playlist);
                jumpTo(playlist.getCount().getValue());
                break;
            }
            case -9:{
                stepForward(playlist.getCount(), playlist);
                break;
            }
            case -6: {
                stepBackward(playlist.getCount(), playlist);
                jumpTo(playlist.getCount().getValue());
                break;
            }
            case -8:{
                stepBackward(playlist.getCount(), playlist);
                break;
            }
            case -10: {
                break;
            }
            default: {
                jumpTo(mode);
            }
        }
        // Reports false whatever action was taken.
        return false;
    }

    private void stepForward(Property<Integer> index, SceneSet list) {
        int next = list.indexAfter(index.getValue());
        index.setValue(next, this);
    }

    private void stepBackward(Property<Integer> index, SceneSet list) {
        int previous = list.indexBefore(index.getValue());
        index.setValue(previous, this);
    }

    private void jumpTo(int index) {
        // Indices outside 0 to size-1, such as -1 from the count property, are ignored before the
        // list is touched.
        if(index<0 || index>=playlist.getSize()) {
            return;
        }
        playlist.remove(index);
    }

    @Override
    public final void setNormalized(float value, Object sender) {
    }


    @Override
    public void dataChanged(Object newValue, Object origin) {
        Integer value = (Integer) newValue;
        // The new value is not used; each change only triggers changeValue, with the origin passed
        // on.
        changeValue(true, true, origin, 0);
    }
}

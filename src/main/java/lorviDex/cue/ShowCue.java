/*
 * Drives the session's playlist at position 1 as a cue and, when undo is available, adds that
 * playlist's cue options to the action tree as an extra group.
 */
package lorviDex.cue;

import lorviDex.action2.ActionNode;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.settings4.ItemList;
import lorviDex.timeline.SceneSet;

/**
 *Cue playlist
 */
public final class ShowCue extends CueBase {

    /**
     * Constructor
     *  @param mixContext mixer context
     */
    public ShowCue(MixContext mixContext) {
        super("show", mixContext);
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        ItemList<ActionNode> buffer = super.createBuffer();

        ConsoleBase con = context.getConsole();
        // Without session state, or with nothing to undo, only the inherited options are offered.
        if(con.sessionState==null || !con.sessionState.canUndo()) {
            return buffer;
        }

        //add section of actions for playlist
        SceneSet list = con.sessionState.getItemAt(1);
        ActionNode umbrella = ActionNode.create(list.getPluralName());
        // Children are matched against the "action" setting, which the base class reads as the
        // mode; modifier 1 numbers empty slots from 1.
        umbrella.key = "action";
        umbrella.channel = 1;
        addCueOptions(umbrella, 1, list.getScenes());

        buffer.add(umbrella);
        return buffer;
    }


    @Override
    public final void readProperties(DevsonObject settings) {
        super.readProperties(settings);

        // A present "type" value overrides the mode read from "action".
        int type = settings.getInt("type", -1);
        if(type!=-1) {
            this.mode = type;
        }
    }
}

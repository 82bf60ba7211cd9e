/*
 * Turns fader-touch mappings and channel commands into actions: moving a fader, opening pages,
 * showing a channel-details popup, changing the selected channel or spilling a channel into the
 * track layer. The constructor reads three flags from the scene once. `defaultVisible` comes from
 * channel spill, `showNumbers` from scopes, and `skipAnimation` from the scope filter's `allowed`.
 * `applyAction` handles the two fader mappings itself and passes the rest to `dispatchAction`,
 * which maps them to command numbers for `applyCommand`. `applyCommand` handles send channels
 * separately; for other channels it picks a page or action by command and by whether the channel
 * is stereo.
 */
package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.command.UnitCommand;
import lorviDex.console.ChannelDetails;
import lorviDex.groups.DcaGroupView;
import lorviDex.fader.Fader;
import lorviDex.mix2.MixService;
import lorviDex.fader2.PopupContent;
import lorviDex.strip.FaderSettings;
import lorviDex.observe.Property;
import lorviDex.scope.ScopeFilter;
import lorviDex.prefs.SettingsView;
import lorviDex.track.TrackHost;
import lorviDex.automix2.UtilityNode;

public final class StateController {

    final MixService scene;
    private final Context factory;
    final TrackHost model;

    public boolean defaultVisible;

    /** @see lorviDex.scope.ScopeFilter#allowed */
    final boolean skipAnimation;
    final boolean showNumbers;

    public StateController(MixService scene, TrackHost model, Context factory) {
        this.factory = factory;
        this.scene = scene;
        this.model = model;

        SettingsView globalSettings = scene.globalSettings.appSettings;
        ScopeFilter outputSettings = scene.device.scopeFilter;
        // Read once here, so a later settings change is not seen by this instance. The public
        // field can still be reassigned, though.
        defaultVisible = globalSettings.getChSpill().enabled;
        showNumbers = outputSettings.scopes.enabled;
        skipAnimation = outputSettings.allowed;
    }

    public final void applyAction(@FaderSettings.FaderTouchMarker int mapping, Channel channel, Fader fader) {
        // Mapping 5 sets the fader to -120 and mapping 4 sets it to 0. Any other mapping becomes a
        // command.
        if (mapping == 5) {
            fader.setNormalized(-120);
        } else if (mapping == 4) {
            fader.setNormalized(0);
        } else {
            dispatchAction(mapping, channel);
        }
    }

    public final void dispatchAction(int mapping, Channel channel) {
        switch (mapping) {
            // Mapping 1 becomes command 5 with no long-click. Mappings 2 and 3 become commands 4
            // and 1, with `defaultVisible` passed as the long-click flag.
            case 1: applyCommand(5, channel, false); break;
            case 2: dispatchWithDefault(4, channel); break;
            case 3: dispatchWithDefault(1, channel); break;
            default: break;
        }
    }

    public final void dispatchWithDefault(int mapping, Channel channel) {
        applyCommand(mapping, channel, defaultVisible);
    }

    public final void applyCommand(int command, Channel channel, boolean longClick) {
        // A null channel and command 0 both do nothing.
        if (channel == null) return;

        if (command == 0) return;

        if (channel.isSendChannel()) {
            // Since `==` binds tighter than `|`, this reads as longClick and (skipAnimation or
            // command 5 or command 1), with every operand evaluated. Example: a send channel with
            // command 2, longClick false and skipAnimation false fails this test and passes the
            // next one, so it opens the unit page. With command 4 and skipAnimation false, neither
            // test passes and nothing happens.
            if (longClick & (skipAnimation | 5 == command | 1 == command)) {
                markSelected(channel);
            } else if (skipAnimation | 2 == command | 1 == command) {
                sendUnitId(channel);
            }
            // Send channels never reach the command switch below.
            return;
        }

        int id = channel.routeInfo.index;
        switch (command) {
            case 1:
                // Command 1 on a stereo channel either spills it (long-click) or opens the group
                // page. A mono channel opens page 8 for its index.
                if (channel.isStereo()) {
                    if (longClick) markSelected(channel);
                    else sendRelativeIndex(channel);
                }
                else sendPrimaryIndex(id);
                break;
            case 2:
                if (channel.isStereo()) sendRelativeIndex(channel);
                else sendSecondaryIndex(id);
                break;
            case 3:
                showDetailsPopup(channel);
                break;
            case 4:
                sendTertiaryIndex(id);
                break;
            case 5:
                // The `&` here evaluates both operands. Only a stereo channel with a long-click
                // spills; every other case changes the selection.
                if (channel.isStereo() & longClick)
                    markSelected(channel);
                else setSelectedIndex(channel);
                break;
        }
    }

    private void setSelectedIndex(Channel channel) {
        Property<Integer> selectedId = scene.selection.channel;
        // Nothing happens if the channel is already selected. Otherwise the channel is first
        // assigned to the layer cursor at the chooser's current index, and only then is the
        // selection updated, with this controller as the origin.
        if (selectedId.getValue() != channel.routeInfo.index) {
            int presetIndex = (Integer) model.getChooserProperty().getValue();
            model.getLayerCursor().assign(presetIndex, channel);

            selectedId.setValue(channel.routeInfo.index, this);
        }
    }

    private void sendUnitId(Channel channel) {
        UnitCommand offset = (UnitCommand) (factory.createPage(22));
        offset.unitId = channel.routeInfo.index;
        factory.openPage(offset);
    }

    private void sendRelativeIndex(Channel channel) {
        // The index is relative to the bus. For example, index 18 on a bus with offset 16 gives 2.
        int id = channel.routeInfo.index - channel.routeInfo.bus.offset;
        DcaGroupView selector = (DcaGroupView) factory.createPage(28);
        selector.setGroupState(id, channel.routeInfo.bus.type);
        factory.openPage(selector);
    }

    private void sendPrimaryIndex(int id) {
        // A negative index opens no page.
        if (id < 0) return;
        UtilityNode mute = (UtilityNode) factory.createPage(8);
        mute.presetIndex = id;
        factory.openPage(mute);
    }

    private void sendSecondaryIndex(int id) {
        UtilityNode fader = (UtilityNode) factory.createPage(24);
        // Unlike the primary and tertiary pages, this page opens even for a negative index; its
        // preset index is then left as the page sets it.
        if (id >= 0) fader.presetIndex = id;
        factory.openPage(fader);
    }

    public final void sendTertiaryIndex(int id) {
        if (id < 0) return;
        UtilityNode deselect = (UtilityNode) factory.createPage(11);
        deselect.presetIndex = id;
        factory.openPage(deselect);
    }

    private void showDetailsPopup(Channel channel) {
        int id = model.getScreenIndex();

        // No popup is shown without a mixer engine, or when the console returns no content.
        if (channel.mixer == null || channel.mixer.engine == null) return;

        ChannelDetails info = scene.console.getDetails(channel, id);
        if (info.content == null) return;

        SettingsView settings = scene.globalSettings.appSettings;
        PopupContent blink = new PopupContent(factory, settings.getKnobSettings());
        blink.setAutoClose(true);
        blink.setTitle(channel.toString());
        blink.setContent(info.content);
        blink.buildMenu();
    }

    private void markSelected(Channel channel) {
        // With channel spill on, the channel is spilled into the track layer, which is then shown
        // (as SpillProperty does); a channel that can't spill leaves the layers as they are.
        if (model.getTrackLayer().addSource(channel)) {
            model.setActive(true);
        }
    }
}

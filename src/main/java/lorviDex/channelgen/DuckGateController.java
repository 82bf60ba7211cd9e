/*
 * Holds the send controls of one channel and, when its ducking state changes, sets which sends are
 * active across the whole console. setDucking first detaches or restores the gate switch. It then
 * walks this channel's own sends, and after that every other channel's sends that point back at
 * this channel, setting their enabled flags from bus types 5 and 7 and from the attackEnabled
 * switch of type-5 channels. Finally it asks the console to connect. DuckerControlBuilder
 * registers the controller as a listener on attackEnabled, so a change of that switch arrives in
 * dataChanged and drives setDucking.
 */
package lorviDex.channelgen;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.send2.ChannelParamGroup;

public final class DuckGateController
        extends ChannelParamGroup implements DataListener {
    private final ConsoleBase<?> source;
    private final Channel node;
    public Property<Boolean> attackEnabled;
    public Property<Float> releaseValue;
    /**
     * Holds the gate switch while ducking. It is null otherwise, and setDucking puts it back when
     * ducking ends.
     */
    private Property<Boolean> savedGate;
    /** The gate switch of the channel; detached while ducking, see {@link #setDucking}. */
    public Property<Boolean> gate;

    public DuckGateController(Channel channel, ConsoleBase<?> system) {
        this.source = system;
        this.node = channel;
    }

    /** Sets the gate switch and shows it under the key "gate"; null takes it out. */
    public final void setGate(Property<Boolean> gate) {
        this.gate = gate;
        if (gate == null) {
            this.remove("gate", false);
        } else {
            this.addNamedProperty("gate", gate);
        }
    }

    /** Adds a further control of the send, shown under its own name. */
    public final void addControl(Property<Float> control) {
        this.addNamedProperty(control.getName(), control);
    }

    public final void setDucking(Boolean isDucking) {
        int channelIndex = this.node.routeInfo.index;

        // While ducking, the gate is detached and kept aside
        if (isDucking && this.gate != null) {
            this.savedGate = this.gate;
            this.setGate((Property<Boolean>) null);
        } else if (!isDucking && this.gate == null) {
            this.setGate(this.savedGate);
            this.savedGate = null;
        }

        // Sends of this channel
        for (var send : this.node.mixer.sends) {
            var sendInput = (DuckInput)send;
            var targetNode = this.source.channels[send.index];

            // A channel's send to itself is disabled whether ducking or not.
            if (targetNode == this.node) {
                sendInput.enabled = false;
                continue;
            }

            // While ducking, only sends to bus type 7 stay on. Otherwise sends to type 5 follow
            // that target's attackEnabled, and all others are on. The target's mixer must then be
            // a DuckGateController whose attackEnabled is set, or the cast or getValue call fails.
            if (isDucking) {
                sendInput.enabled = targetNode.routeInfo.bus.type == 7;
            } else {
                if (targetNode.routeInfo.bus.type != 5) {
                    sendInput.enabled = true;
                } else {
                    var targetController = (DuckGateController)targetNode.mixer;
                    sendInput.enabled = targetController.attackEnabled.getValue();
                }
            }
        }

        // Sends on every channel that target this channel
        for (var otherNode : this.source.channels) {
            if (otherNode.routeInfo.bus.type == 5) {
                var otherController = (DuckGateController)otherNode.mixer;
                // Example: while ducking, a type-5 channel whose attackEnabled is false gets its
                // send to this channel enabled. Every other combination disables it.
                boolean screening = isDucking && !otherController.attackEnabled.getValue();

                for (var send : otherNode.mixer.sends) {
                    if (send.index == channelIndex) {
                        var screenInput = (DuckInput)send;
                        screenInput.enabled = screening;
                    }
                }
            } else {
                for (var send : otherNode.mixer.sends) {
                    if (send.index == channelIndex) {
                        var ducked = (DuckInput)send;
                        // The attack and release fields keep their controls, so ending ducking
                        // detaches them and ducking again reattaches the same ones. Attack is null
                        // for sends the builder made to non-stereo targets.
                        if (!isDucking) {
                            ducked.setAttack((Property<Float>) null);
                            ducked.setRelease((Property<Float>) null);
                        } else {
                            ducked.setAttack(ducked.attack);
                            ducked.setRelease(ducked.release);
                        }
                    }
                }
            }
        }

        // Runs once, after every flag and control above has been updated.
        this.source.connectIfReady();
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        // A null value fails on unboxing in setDucking.
        this.setDucking((Boolean)newValue);
    }
}

/*
 * Builds the DuckGateController for one channel. Its fader and on switch go under paths from
 * getGainPath and getEnablePath, and optional controls are chosen by builder flags. It also
 * creates one DuckInput per slot of each route in the channel's spec. The flags and
 * withAux/withSource must be set before createSend, which reads them once. AlternateDuckerBuilder
 * reuses the whole build and changes only the fader and on-switch paths.
 */
package lorviDex.channelgen;

import lorviDex.bindings.MuteParamControl;
import lorviDex.bindings.NullGuardBinding;
import lorviDex.channel9.ChannelTrack;
import lorviDex.channel9.DcaTrack;
import lorviDex.devices2.RoutingDevice;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

import java.util.ArrayList;

public class DuckerControlBuilder extends AbstractChannelFactory<ChannelTrack> {
    /**
     * When set, createSend creates attackEnabled and makes the controller its listener.
     * DuckGateController.setDucking reads that switch for type-5 targets.
     */
    public boolean enableSidechain;
    /**
     * Set by withAux only when the spec has an aux or is of type 6. Otherwise it stays false and
     * releaseValue is not created.
     */
    private boolean needsAux;
    /** Whether the send gets the sidechain source threshold (4/12/slot/7); off unless a caller sets it. */
    protected boolean withSidechainRoute;
    /** Whether the send gets the gate switch (4/8/slot/7); off, as nothing sets it. */
    protected boolean withGate;

    public DuckerControlBuilder(ChannelTrack source) {
        super(source);
    }

    public final DuckerControlBuilder withAux() {
        if (this.factory.spec.hasAux || this.factory.spec.type == 6) {
            this.needsAux = true;
        }

        return this;
    }

    /** Gives the send the sidechain source threshold control (4/12/slot/7). */
    public final DuckerControlBuilder withSource() {
        this.withSidechainRoute = true;
        return this;
    }

    @Override
    public final ChannelParamGroup createSend() {
        var controller = new DuckGateController(
                this.factory.node, this.channel);

        // Subclasses change only this path; the default value and channel parameter stay the same.
        var path = this.getGainPath();
        var gain = this.channel.metering.createFloatWith(path, 9728.0f, this.channelInput.gain);
        controller.setFader(gain);
        this.automation.register(gain);

        var path2 = this.getEnablePath();
        var enabled = this.channel.metering.createBoolean(path2, true);
        this.automation.register(enabled);
        controller.setOn(enabled);

        if (this.withSidechainRoute) {
            // This control comes from paramFactory rather than the channel's metering, and is
            // shown under its own name through addControl.
            var sidechainThreshold = this.paramFactory.createFloatWith(
                    "4/12/"+this.factory.slot+"/7", 37.0f, this.channelInput.level);
            controller.addControl(sidechainThreshold);
            this.automation.register(sidechainThreshold);
        }

        if (this.needsAux) {
            // releaseValue is stored on the field only, not added as a named control of the
            // controller.
            controller.releaseValue = this.paramFactory.createFloatWith(
                    "4/14/"+this.factory.slot, 37.0f, this.channelInput.level);
            this.automation.register(controller.releaseValue);
        }

        if (this.withGate) {
            controller.setGate(this.createBoolControl("4/8/"+this.factory.slot+"/7", true));
        }

        if (this.enableSidechain) {
            controller.attackEnabled = this.channel.metering.createBoolean(
                    "4/27/"+this.factory.slot, false);
            this.automation.register(controller.attackEnabled);

            // In mono mode the listener is attached to the NullGuardBinding wrapper, while
            // automation keeps the unwrapped switch registered above.
            if (this.monoMode) {
                controller.attackEnabled = NullGuardBinding.wrapNullable(controller.attackEnabled);
            }

            controller.attackEnabled.addListener(controller);
        }

        var paramList = new ArrayList<DuckInput>();

        for (var bus : this.factory.spec.routes) {
            // First send slot number used by this kind of bus
            int slotNumber = 0;

            // Other target types, and type 4 when not stereo, start numbering at 0. Stereo type 4
            // starts at bus.target.count.
            switch (bus.target.type) {
                case 4 -> { if (bus.target.stereo) slotNumber = bus.target.count; }
                case 2 -> slotNumber = 16;
                case 5 -> slotNumber = 8;
                case 7 -> slotNumber = 12;
            }

            // Example: a type 5 bus of width 3 gives slot numbers 8, 9 and 10, with send indices
            // target.offset + getOffset() + 0, 1 and 2.
            for (var i = 0; i < bus.getWidth(); i++) {
                var routeSlot = bus.target.offset + bus.getOffset() + i;
                var duckSlot = new DuckerSlot(this.factory, routeSlot, slotNumber++);
                // The slot's owner is this.factory, so with slot 2 and index 8 the path is
                // 4/10/2/8.
                var release = ((RoutingDevice)duckSlot.owner.context).metering.createFloatWith(
                        "4/10/"+duckSlot.owner.slot+"/"+duckSlot.index, 9728.0f, duckSlot.owner.style.gain);
                duckSlot.input.setRelease(release);
                // The field keeps the release control so that DuckGateController.setDucking can
                // reattach it after detaching it.
                duckSlot.input.release = release;
                duckSlot.owner.factory.register(release);
                var sendEnabled = ((RoutingDevice)duckSlot.owner.context).metering.createBoolean(
                        "4/9/"+duckSlot.owner.slot+"/"+duckSlot.index, true);
                duckSlot.input.setOn(sendEnabled);
                duckSlot.owner.factory.register(sendEnabled);
                // The tap parameter is looked up on the builder's channel for each slot, not on
                // the owner's device.
                var controls = this.channel.controls.getParam("tap");
                var tap = ((RoutingDevice)duckSlot.owner.context).metering.createIntWith(
                        "4/11/"+duckSlot.owner.slot+"/"+duckSlot.index, 0, controls);
                duckSlot.input.setTap(tap);
                duckSlot.owner.factory.register(tap);

                // Only stereo targets get an attack control; for the others the attack field stays
                // null.
                if (bus.target.stereo) {
                    var threshold = ((RoutingDevice)duckSlot.owner.context).metering.createFloatWith(
                            "4/12/"+duckSlot.owner.slot+"/"+duckSlot.index, 37.f, duckSlot.owner.style.level);
                    duckSlot.input.setAttack(threshold);
                    duckSlot.input.attack = threshold;
                    duckSlot.owner.factory.register(threshold);
                }
                paramList.add(duckSlot.input);
            }
        }

        // Sends are stored route by route, and by slot within each route.
        controller.sends = paramList.toArray(new SendParam[0]);
        return controller;
    }

    protected String getGainPath() {
        return "4/7/"+this.factory.slot;
    }

    protected String getEnablePath() {
        return "4/6/"+this.factory.slot;
    }

    /**
     * Takes a DcaTrack and moves the fader to 4/24/<slot> and the on switch to 4/22/<slot>, in
     * place of 4/7 and 4/6.
     */
    public static final class AlternateDuckerBuilder extends DuckerControlBuilder {
        public AlternateDuckerBuilder(DcaTrack source) {
            super(source);
        }

        @Override
        protected final String getGainPath() {
            return "4/24/"+this.factory.slot;
        }

        @Override
        protected final String getEnablePath() {
            return "4/22/"+this.factory.slot;
        }
    }
}

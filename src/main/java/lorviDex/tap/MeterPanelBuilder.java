/*
 * Builds a gate panel from the gate record serviceRef gives for the processor's bus, index and
 * sequence: an enable switch that gates the panel's value, then input, output, reduction, peak and
 * limit levels, each on its own range from the channel input. Addresses are the record's objectId
 * plus each key, and every control is registered for automation. When the record has an aux, a
 * cutoff filter built from it is attached.
 */
package lorviDex.tap;

import lorviDex.observe.Property;
import lorviDex.model2.GatedValue;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.gq.ChannelProcessor;
import lorviDex.filter4.CutoffFilter;
import lorviDex.hd.AuxInfo;
import lorviDex.records.MeterInfo;

public final class MeterPanelBuilder extends TypedFactoryChannel<GateEffect, ChannelProcessor> {
    public MeterPanelBuilder(ChannelProcessor processor) {
        super(processor);
    }

    public final GateEffect buildMeters() {
        // The record must be a MeterInfo, or the cast throws ClassCastException.
        MeterInfo info = (MeterInfo)((ChannelProcessor)this.factory).serviceRef.getGate(((ChannelProcessor)this.factory).routeConfig, ((ChannelProcessor)this.factory).index, ((ChannelProcessor)this.factory).sequence);
        GatedValue gate = new GatedValue();
        GateEffect channel = new GateEffect(gate);

        Property<Boolean> control = this.channel.metering.createBoolean(info.objectId() + "/" + info.getEnabled(), false);
        this.automation.register(control);
        channel.setEnabled(control);
        // Binding the gated value to the enable switch ties the panel's value to that switch.
        gate.bind(control, 0.0F);
        Property<Float> input = this.channel.metering.createFloatControl(info.objectId() + "/" + info.getInput(), 0.2F, this.channelInput.inRange);
        this.automation.register(input);
        channel.setInput(input);
        Property<Float> output = this.channel.metering.createFloatControl(info.objectId() + "/" + info.getOutput(), 0.2F, this.channelInput.outRange);
        this.automation.register(output);
        channel.setOutput(output);
        Property<Float> reduction = this.channel.metering.createFloatControl(info.objectId() + "/" + info.getReduction(), 0.2F, this.channelInput.mixRange);
        this.automation.register(reduction);
        channel.setReduction(reduction);
        Property<Float> peak = this.channel.metering.createFloatWith(info.objectId() + "/" + info.getPeak(), 31487.0F, this.channelInput.gateThreshold);
        this.automation.register(peak);
        channel.setPeak(peak);
        Property<Float> limit = this.channel.metering.createFloatControl(info.objectId() + "/" + info.getLimit(), 40448.0F, this.channelInput.peakRange);
        this.automation.register(limit);
        channel.setLimit(limit);
        AuxInfo aux;
        // Without an aux the panel gets no filter.
        if ((aux = info.aux) != null) {
            channel.setFilter(new CutoffFilter(this.factory, aux).buildFilter());
        }
        return channel;
    }
}

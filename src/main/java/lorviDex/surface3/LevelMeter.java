/*
 * Turns a channel's input level into meter messages. Refresh only looks up the selected channel's
 * level holder. Flush reads that holder's current value each time, scales it onto the console's
 * level range, and sends it as a channel-pressure byte. The encoder used by flush is captured at
 * activation and on every port change.
 */
package lorviDex.surface3;

import lorviDex.actions2.ActionSet;
import lorviDex.channel5.Channel;
import lorviDex.control3.Control;
import lorviDex.control4.Refreshable;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.geometry.GeoMath;
import lorviDex.mix2.MixContext;
import lorviDex.layer.Parameter2;
import lorviDex.scale.Range;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

public final class LevelMeter extends Control implements Refreshable {
    /**
     * Width of the level range, from the start of its first part to the end of its last part.
     */
    private final float rangeSpan;
    private final float rangeMin;
    private final byte meterIndex;
    private final String displayName;
    /**
     * Live level holder of the selected channel. Null makes flush report the bottom of the range.
     */
    private FloatValue lastLevel;
    /**
     * Encoder captured from the hub, because flush uses it directly.
     */
    private CommandEncoder output;

    public LevelMeter(MixContext context, DeviceController controller, byte meterIndex, String displayName) {
        super(context, controller);
        this.displayName = displayName;
        this.meterIndex = meterIndex;
        this.name = "Meter-" + (meterIndex + 1);
        this.type = -1;
        this.channel = 100;
        Range range = context.getConsole().config.levelRange;
        this.rangeMin = range.first().start;
        this.rangeSpan = range.last().end - this.rangeMin;
    }

    @Override
    public final void createSlots() {
        this.actionSlots.add(new ActionSet("main", "Main", 500, new int[]{0}, new int[]{1}));
    }

    @Override
    public final void readSettings(DevsonObject settings) {
        this.name = settings.getString("name", this.name);
        super.readSettings(settings);
    }

    @Override
    public final Property<?> getValueHolder() {
        return null;
    }

    @Override
    public final String getUid() {
        return this.displayName;
    }

    @Override
    public final void onValueChanged(Object source, int index) {
        // Every change of the selected item looks up the level holder again.
        this.refresh();
    }

    @Override
    public final void activate() {
        super.activate();
        this.output = this.hub.encoder;
    }

    @Override
    public final void onPortSelected() {
        super.onPortSelected();
        this.output = this.hub.encoder;
    }

    @Override
    public final void onPortCleared() {
        super.onPortCleared();
        this.output = this.hub.encoder;
    }

    @Override
    public final void refresh() {
        Channel channel;
        Parameter2 item = this.actionSlots.get(0).items.getSelected();
        if (item == null) {
            this.lastLevel = null;
            return;
        }

        channel = ((Channel) item.getPayload());
        if (channel == null) {
            this.lastLevel = null;
            return;
        }

        // Keeps the holder itself, not its current value, so each flush sees the latest level.
        this.lastLevel = channel.getInputCurve();
    }

    @Override
    public final void writeProperties(DevsonObject settings) {
    }

    @Override
    public final void applyValue(int value) {
    }

    @Override
    public final void flush() {
        if (this.output == null) {
            return;
        }

        float current = this.rangeMin;
        FloatValue level = this.lastLevel;
        if (level != null) {
            current = level.value;
        }

        // meter index in the high nibble, level 0..14 in the low nibble
        int scaledLevel = ((int)(GeoMath.clamp((current - this.rangeMin) / this.rangeSpan) * 14f));
        this.output.sendChannelPressure((this.meterIndex & 0x0f) << 4 | scaledLevel & 0x0f);
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}

/*
 * Builds an InputView with a mute switch and four bands, keeping each band's frequency, gain, Q
 * and optional type in step with a per-band byte-array parameter. Data runs two ways. A change to
 * the combined table parameter goes through TableWriter into each band parameter, and that band's
 * ParamSync decodes it into the band's values. A band value changed with a non-null source is
 * packed by ParamSync back into its band parameter. Decoding writes with a null source, which the
 * packing listener ignores, so it does not echo back.
 */
package lorviDex.controls2;

import lorviDex.bindings.MuteParamControl;
import lorviDex.bytes.ByteReader;
import lorviDex.bytes.ByteStream;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.gq.ChannelProcessor;
import lorviDex.gp.ByteArrayConverter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.params2.EqSettings;
import lorviDex.data.DataAdapter;

/**
 * The factory for creating table objects.
 */
public final class TableFactory extends TypedFactoryChannel<InputView, ChannelProcessor> {

    private final EqSettings settings;

    public TableFactory(ChannelProcessor context, EqSettings settings) {
        super(context);
        this.settings = settings;
    }

    /**
     * Builds the table object.
     */
    public final InputView buildModel() {
        InputView table = new InputView(this.channel);

        Property<Boolean> mute = createBoolControl(settings.paramKey(4096), false);
        mute = new MuteParamControl(mute);
        table.bindOnSwitch(mute);

        SectionLib[] psBands = new SectionLib[4];
        Property<byte[]>[] bands = new Property[psBands.length];
        for (int i = 0; i < psBands.length; i++) {
            final byte[] defaults = new byte[0];

            // Band i uses key i + 4099, so the four bands take keys 4099 to 4102; each starts from
            // an empty array.
            DataAdapter prop = DataAdapter.createValue(
                    this.automation,
                    settings.paramKey(i + 4099),
                    defaults,
                    new ByteArrayConverter());

            this.automation.onChanged(prop, 1);
            bands[i] = prop;

            SectionLib psBand = new SectionLib(i, table);
            psBand.setFrequency(DataAdapter.ofNumber(Float.valueOf(0.0F), channelInput.frequencyScale));
            psBand.setGain(DataAdapter.ofNumber(Float.valueOf(0.0F), channelInput.gainRange));
            psBand.setQ(DataAdapter.ofNumber(Float.valueOf(0.0F), channelInput.eqQ));

            // Only the first and last bands (i 0 and 3) get a type property here; ParamSync checks
            // getType for null, so the middle bands pack and decode without one.
            if (i == 0) {
                psBand.setType(DataAdapter.ofNumber(Integer.valueOf(0), channelInput.getParam("pB1Type")));
            } else if (i + 1 == psBands.length) {
                psBand.setType(DataAdapter.ofNumber(Integer.valueOf(0), channelInput.getParam("pB4Type")));
            }

            // ParamSync must be attached after the band's values are set, since its constructor
            // adds listeners to them.
            prop.addListener(new ParamSync(psBand, prop));

            psBands[i] = psBand;
        }

        table.setBands(psBands);

        DataAdapter realProp = DataAdapter.createValue(
                this.automation,
                settings.paramKey(4097),
                new byte[0],
                new ByteArrayConverter());

        this.automation.register(realProp);
        realProp.addListener(new TableWriter(bands));

        table.setSelection(null);
        return table;
    }

    /**
     * Splits the combined table into 9-byte band payloads.
     */
    static final class TableWriter implements DataListener<byte[]> {

        private final Property<byte[]>[] targets;

        private TableWriter(Property<byte[]>[] targets) {
            this.targets = targets;
        }

        @Override
        public final void dataChanged(byte[] value, Object source) {
            // Reads 9 bytes per target in order, so four targets take bytes 0-8, 9-17, 18-26 and
            // 27-35 of the table.
            ByteReader reader; (reader = new ByteReader(value)).begin();
            for (int x = 0; x < this.targets.length; x++) {
                byte[] payload = reader.readBytes(9);

                // The null source marks the write as incoming, so ParamSync.dataChanged decodes it
                // into the band.
                this.targets[x].setValue(payload, null);
            }
        }
    }

    static final class ParamSync implements DataListener<byte[]> {

        private final SectionLib node;

        private ParamSync(SectionLib node, DataAdapter adapter) {
            this.node = node;

            // Packs the band as three shorts and a type byte.
            DataListener listener = (peek, source) -> {
                // A null source means the change came from decoding in dataChanged below;
                // returning here stops it from being packed again and written back.
                if (source == null) {
                    return;
                }

                EqSettings.EqBandValues fields = new EqSettings.EqBandValues();
                // The cast unboxes the Float and truncates toward zero, so a gain of 2.7 is packed
                // as 2.
                fields.gain = (int) (float) node.getGain().getValue();
                fields.frequency = (int) (float) node.getFrequency().getValue();
                fields.q = (int) (float) node.getQ().getValue();

                fields.type = 0;
                Property<Integer> modeVal;
                if ((modeVal = node.getType()) != null) {
                    fields.type = modeVal.getValue();
                }

                // Layout is frequency in bytes 0-1, gain in 2-3, Q in 4-5 and type in byte 6,
                // matching the offsets dataChanged reads.
                ByteReader writer; (writer = new ByteReader(9)).writeShort(fields.frequency);
                writer.writeShort(fields.gain);
                writer.writeShort(fields.q);
                writer.writeByte((byte) fields.type);

                // Passing the caller's non-null source on means dataChanged, which acts only on a
                // null source, does not decode this write again.
                adapter.setValue(writer.toByteArray(), source);
            };

            node.getGain().addListener(listener);
            node.getFrequency().addListener(listener);
            node.getQ().addListener(listener);

            Property<Integer> mode;
            if ((mode = node.getType()) != null) {
                mode.addListener(listener);
            }
        }

        @Override
        public final void dataChanged(byte[] value, Object source) {
            if (source == null) {
                EqSettings.EqBandValues fields = new EqSettings.EqBandValues();

                fields.frequency = ByteStream.order.readShort(value, 0);
                fields.gain = ByteStream.order.readShort(value, 2);
                fields.q = ByteStream.order.readShort(value, 4);
                // The mask reads the type byte as unsigned, so a byte of 0xFF gives 255 rather
                // than -1.
                fields.type = value[6] & 0xFF;

                this.node.getGain().setValue(Float.valueOf(fields.gain), null);
                this.node.getFrequency().setValue(Float.valueOf(fields.frequency), null);
                this.node.getQ().setValue(Float.valueOf(fields.q), null);

                Property<Integer> modeVal;
                if ((modeVal = this.node.getType()) != null) {
                    modeVal.setValue(Integer.valueOf(fields.type), null);
                }
            }
        }
    }
}

/*
 * Collects the typed keys that settings are kept and looked up by, grouped in nested holder
 * classes by area: automix and preferences at the top, then talkback, then monitor with its pane
 * parts and DSP values. Some keys are made here from a name and a value class with TypedKey.of or
 * ofBoolean; the talkback gain and the monitor DSP keys reuse keys held by Params, so both places
 * name the same entries.
 */
package lorviDex.mixer7;

import lorviDex.datamodel.TypedKey;
import lorviDex.group.Columns;
import lorviDex.group.PaneSet;
import lorviDex.group.Rows;
import lorviDex.mixerlist.MixerSource;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.Params;

public final class SettingKeys {

    public static final TypedKey<MixerSource> automixKey = TypedKey.of("automix", MixerSource.class);
    public static final TypedKey<Columns> preferencesKey = TypedKey.of("preferences", Columns.class);

    public static final class TalkbackKeys {
        public static final TypedKey<Rows> talkbackKey = TypedKey.of("tb", Rows.class);

        public static final class TalkSettingKeys {
            public static final TypedKey<Boolean> talkKey = TypedKey.ofBoolean("talk");
            public static final TypedKey<Float> talkGainKey = ((Params.Talkback) null).level;
        }
    }

    public static final class MonitorKeys {
        public static final TypedKey<PaneSet> monitorKey = TypedKey.of("monitor", PaneSet.class);

        /** Keys of the parts of one monitor pane, by their ids. */
        public static final class ChannelKeys {
            /**
             * Plain string ids rather than typed keys: they name a part of a pane without fixing a
             * value type.
             */
            public static final Key gateKey = new Key("gate");
            public static final Key meterKey = new Key("meter");
            public static final Key gainKey = new Key("gain");

            /** The id a part of a pane is kept under. */
            public static final class Key {
                public final String id;

                /**
                 * Package-private, so only code in this package can make new part ids.
                 */
                Key(String id) {
                    this.id = id;
                }
            }
        }

        public static final class MonitorDspKeys {
            public static final TypedKey<DelayControls> dspKey = Params.delay;
            public static final TypedKey<Float> monitorLevelKey = Params.level;
            public static final TypedKey<Boolean> monitorMuteKey = Params.mute;
        }
    }
}

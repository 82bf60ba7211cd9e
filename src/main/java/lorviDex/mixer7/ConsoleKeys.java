package lorviDex.mixer7;

import lorviDex.datamodel.TypedKey;

/**
 * Console setting keys under the names the monitor pages use; each is the same key as in
 * {@link SettingKeys}.
 */
public final class ConsoleKeys {

    private ConsoleKeys() {
    }

    public static final class Talk {

        private Talk() {
        }

        public static final class TalkSettingKeys {
            public static final TypedKey<Boolean> talkKey = SettingKeys.TalkbackKeys.TalkSettingKeys.talkKey;

            private TalkSettingKeys() {
            }
        }
    }
}

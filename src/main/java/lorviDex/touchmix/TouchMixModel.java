/*
 * Describes one mixer family to the AbstractMixer base. It provides fixed protocol, brand, id and
 * key values, a Discovery helper, a firmware target per model label, version parsing, three model
 * sections and 32 mix choices.
 */
package lorviDex.touchmix;

import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.connect.Discovery;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.commands.CommandSet;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class TouchMixModel extends AbstractMixer {

    public TouchMixModel() {
        super("TouchMix");
    }

    @NotNull
    @Contract(pure = true)
    @Override
    public final String getProtocol() {
        return "qsc_tm";
    }

    @Contract(pure = true)
    @Override
    public final int getBrandId() {
        return 7;
    }

    @Contract(pure = true)
    @Override
    public final int getId() {
        return 19;
    }

    @NotNull
    @Contract(pure = true)
    @Override
    public final AbstractDiscovery createDiscovery(@NotNull final DevsonObject host) {
        return new Discovery(host);
    }

    @NotNull
    @Contract(pure = true)
    @Override public final Target2[] getFirmwares(@NotNull final String modelLabel) {
        // Each call returns one new target, built on the inherited mixer with the label as given.
        return new Target2[] { new TouchMixVariant(mixer, modelLabel) };
    }

    @Override
    public final VersionLike getProtocolMap(@NotNull final String token) {
        return Version.parse(token, 3, 10);
    }

    @Override
    public final String[] getSections() {
        // These are the model labels; the variant's getVersions matches the third one exactly.
        return new String[] { "TouchMix 8", "TouchMix 16", "TouchMix 30" };
    }

    @NotNull
    @Contract(pure = true)
    @Override
    public final String getKey() {
        return "touchmix";
    }

    @NotNull
    @Override public final ChoiceOption<String>[] getSectionStrings() {
        final List<ChoiceOption<String>> options = new ArrayList<>();
        final int endIndex = 32;
        // i runs from 1 to 32, so labels Mix 1 to Mix 32 carry values 0 to 31; Mix 5 holds 4.
        for (int i = 1; i <= endIndex; i++) {
            options.add(ChoiceOption.of("Mix " + i, i - 1));
        }
        // toArray with a raw ChoiceOption array yields the generic array type the signature
        // declares.
        return options.toArray(new ChoiceOption[0]);
    }

    @NotNull
    @Override
    public final CommandSet getCommands() {
        return new FollowModeNames();
    }
}

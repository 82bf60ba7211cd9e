/*
 * Describes the StudioLive III family to the device framework through fixed brand, id, protocol
 * and key values. It creates a MixerController for discovery, turns a firmware name into a
 * variant, and parses protocol versions. It also lists the ten model names and offers thirty-two
 * mix choices.
 */
package lorviDex.sldevice;

import lorviDex.choice.ChoiceOption;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.commands.CommandSet;
import lorviDex.model3.MixerController;
import lorviDex.target.DeviceTarget;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

/**
 * StudioLive III family definition. Each getFirmwares call yields a single StudioLiveVariant.
 */
public final class StudioLiveIIIDevice extends AbstractMixer {
    public StudioLiveIIIDevice() {
        super("StudioLive III");
    }

	@Override
    public final int getBrandId() {
        return 6;
    }

    @Override
    public final String getProtocol() {
        return "ps_sl";
    }

    @Override
    public final int getId() {
        return 18;
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject device) {
		// Discovery is handled by a MixerController built from the device object.
		return new MixerController(device);
	}

    @Override
    public final DeviceTarget[] getFirmwares( String string) {
        // The given string becomes the variant's name, and the variant is paired with this
        // family's mixer.
        return new DeviceTarget[] {new StudioLiveVariant(this.mixer, string)};
	}

    @Override
    public final VersionLike getProtocolMap( String string) {
		return Version.parse(string, 3, 10);
	}

    @Override
    public final String[] getSections() {
        // Ten model names, from StudioLive 16 through StudioLive 32SC.
        return new String[] {"StudioLive 16", "StudioLive 24", "StudioLive 32", "StudioLive 16R", "StudioLive 24R",
                "StudioLive 32R", "StudioLive 64S", "StudioLive 32S", "StudioLive 32SX", "StudioLive 32SC"};
	}
	
	@Override
    public final ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption<String>> options = new ArrayList<>();
        // Labels run from Mix 1 to Mix 32 with zero-based values of mix - 1. For example, Mix 1
        // maps to 0 and Mix 32 maps to 31.
        for (int mix = 1; mix <= 32; ++mix) {
            options.add(ChoiceOption.of("Mix " + mix, mix - 1));
        }
        return (options.toArray(new ChoiceOption[0]));
	}

    @Override
    public final CommandSet getCommands() {
        return new FollowModeNames();
    }

    @Override
    public final String getKey() {
        return "studiolive";
    }
}

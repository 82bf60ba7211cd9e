/*
 * Registers the Ui range as a mixer integration with protocol sc_ui and key ui, and discovers
 * devices through DeviceLink. A device type string picks one of three targets, and the same three
 * names are listed as sections. Ten Mix choices are offered as section strings.
 */
package lorviDex.ui2;

import lorviDex.commands.CommandSet;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.uiremote.DeviceLink;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

/**
 * Integration for the Ui range
 */
public final class UiPlugin extends AbstractMixer {
    @Override
    public final int getBrandId() {
        return 2;
    }

    @Override
    public final int getId() {
        return 12;
    }

    public UiPlugin() {
        super("Ui");
    }

    @Override
    public final String getProtocol() {
        return "sc_ui";
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject data) {
        return new DeviceLink(data);
    }

    @Override
    public final Target2[] getFirmwares(String type) {
        // Matching ignores case, so ui24 also works; an unknown type yields an empty array rather
        // than null.
        if ("Ui24".equalsIgnoreCase(type)) return new Target2[]{new Ui24Module(mixer)};
        if ("Ui16".equalsIgnoreCase(type)) return new Target2[]{new Ui16Module(mixer)};
        if ("Ui12".equalsIgnoreCase(type)) return new Target2[]{new Ui12Module(mixer)};
        return new Target2[]{};
    }

    @Override
    public final VersionLike getProtocolMap(String identifier) {
        // Only the text before the first hyphen is parsed, and an identifier without a hyphen is
        // parsed whole; a null identifier throws.
        String[] data = identifier.split("-");
        return Version.parse(data[0], 2, 10);

    }

    @Override
    public final String[] getSections() {
        // These names must match the strings accepted by getFirmwares.
        return new String[]{"Ui12", "Ui16", "Ui24"};
    }

    @Override
    public final ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption<String>> list = new ArrayList<>();
        // The value counts from 0 while the label counts from 1, so Mix 1 has value 0 and Mix 10
        // has value 9.
        int index = 0;
        for (int i = 1; i <= 10; i++) list.add(ChoiceOption.create("Mix " + i, index++));
        return list.toArray(new ChoiceOption[0]);
    }

    @Override
    public final CommandSet getCommands() {
        return new FollowModeNames();
    }

    @Override
    public final String getKey() {
        return "ui";
    }
}

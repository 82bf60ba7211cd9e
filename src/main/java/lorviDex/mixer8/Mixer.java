package lorviDex.mixer8;

import lorviDex.binding4.ActiveSelectionBinding;
import lorviDex.binding4.Binding;
import lorviDex.binding4.EntryBinding;
import lorviDex.binding4.IndexSelectionBinding;
import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.layers.LayerRegistry;
import lorviDex.menu.MenuProvider;
import lorviDex.device.DeviceInfo;
import lorviDex.target.Target2;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a mixer model supported by the application.
 */
public interface Mixer {
    int getId();
    /**
     * The id the app keeps for this model (in the mixer history, and to create its processor with
     * ProcessorBase.create); the same as {@link #getId()}.
     */
    default int getConsoleId() { return getId(); }
    String getKey();
    String getName();
    default boolean isEnabled() { return true; }
    /** gets the network transport key, "ah_sq" by default */
    default String getProtocol() { return "ah_sq"; }
    /** gets the manufacturer details for this mixer */
    Brand getBrand();

    AbstractDiscovery createDiscovery(DevsonObject settings);

    /**
     * Throws ModelUnsupportedException when the model has no firmwares at all. A too-new result is
     * thrown again with the newest known firmware attached.
     */
    default ConsoleBase selectFirmware(DeviceInfo device) throws FirmwareUnsupportedException, FirmwareTooNewException, FirmwareTooOldException, ModelUnsupportedException {
        Target2[] firmwares = getFirmwares(device.model);
        if (firmwares.length == 0) throw new ModelUnsupportedException("'" + device.model + "'");
        try {
            return AbstractMixer.selectFirmware(firmwares, getProtocolMap(device.version)).createConsole();
        } catch (FirmwareTooNewException e) {
            throw new FirmwareTooNewException(findFirmware(device.model));
        }
    }

    /**
     * Returns the last firmware listed, which is taken to be the newest, or null when there is
     * none.
     */
    default Target2 findFirmware(String model) {
        final Target2[] firmwares = getFirmwares(model);
        if (firmwares.length == 0) {
            return null;
        }
        return firmwares[firmwares.length - 1];
    }

    /** Gets the firmwares available for use with this console model */
    Target2[] getFirmwares(String model);

    /**
     * Map the given protocol to a firmware version structure
     * @param protocol mixer protocol version to map
     * @return the firmware related version object
     */
    VersionLike getProtocolMap(String protocol);

    String[] getSections();

    default String[] getSectionNames() {
        return getSections();
    }

    ChoiceOption<String>[] getSectionStrings();

    /** gets the network command set */
    CommandSet getCommands();

    /**
     * Creates the editor for this mixer model
     * @param c the mix context
     * @return the editor associated
     */
    default LayerRegistry createEditor(MixContext c) {
        return new MenuProvider(c);
    }

    /**
     * Creates the list of channel views.
     * @param c the mix context
     * @return the channel views
     */
    default List<Binding> createChannelViews(MixContext c) {
        List<Binding> views = new ArrayList<>();
        views.add(new EntryBinding(c));
        views.add(new IndexSelectionBinding(c));
        views.add(new ActiveSelectionBinding(c));
        return views;
    }
}

/*
 * Adapts an AbstractMixer engine to the Mixer interface and also builds concrete processors. The
 * constructor links the engine back to this wrapper. After that, nearly every Mixer query is a
 * final pass-through to the engine, so subclasses can vary only the driver, the session and
 * editors they build, and the channel views. create(int) maps a numeric processor type to a
 * concrete subclass, and each subclass supplies its own engine through the constructor.
 */
package lorviDex.processor;

import lorviDex.binding4.Binding;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.device.DeviceInfo;
import lorviDex.target.Target2;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.editing.EditSession;
import lorviDex.layers.LayerRegistry;
import lorviDex.mix2.MixContext;
import lorviDex.mixer4.MixerEditor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.mixer8.FirmwareTooNewException;
import lorviDex.mixer8.FirmwareTooOldException;
import lorviDex.mixer8.FirmwareUnsupportedException;
import lorviDex.mixer8.Mixer;
import lorviDex.mixer8.ModelUnsupportedException;
import lorviDex.page.PageContext;
import lorviDex.routing3.NodeFactory;
import lorviDex.commands.CommandSet;
import lorviDex.type10.DefaultProcessor;
import lorviDex.app.Context;
import lorviDex.version.VersionLike;

import java.util.List;

public abstract class ProcessorBase implements Mixer {

    /**
     * The engine that every delegating method forwards to; it is set once in the constructor and
     * never replaced.
     */
    public final AbstractMixer engine;

    public ProcessorBase(AbstractMixer engine) {
        this.engine = engine;
        // This runs inside the base constructor, so the engine holds this instance before any
        // subclass constructor body has set its own fields.
        engine.setMixer(this);
    }

    /**
     * Chooses the concrete processor for a numeric type: each listed number gets its own class,
     * and any number not listed, such as 0 or 23, gets the factory2 ConsoleFactory from the
     * default branch.
     */
    public static ProcessorBase create(int type) {
        switch (type) {
            case 1:         return new lorviDex.type1.Type1Processor();
            case 2:         return new lorviDex.type2.Type2Processor();
            case 3:         return new lorviDex.type3.Type3Processor();
            case 4:         return new lorviDex.preset3.PresetPanel();
            case 5:         return new lorviDex.factory3.PluginFactory();
            case 6:         return new lorviDex.plugin.PluginFactory();
            case 8:         return new lorviDex.eqplugin.EqPlugin();
            case 9:         return new lorviDex.altkit.AltKitFactory();
            case 10:        return new DefaultProcessor();
            case 11:        return new lorviDex.factory.ModuleFactory();
            case 12:        return new lorviDex.factory4.PluginFactory();
            case 13:        return new lorviDex.plugin2.ConsoleFactory();
            case 14:        return new lorviDex.plugins.PluginFactory();
            case 15:        return new lorviDex.type15.Type15Processor();
            case 16:        return new lorviDex.devicetype.DeviceFactory();
            case 17:        return new lorviDex.type17.Type17Processor();
            case 18:        return new lorviDex.plugin3.CompressorPlugin();
            case 19:        return new lorviDex.eqmodule.EqModuleFactory();
            case 20:        return new lorviDex.factory5.LayoutControllerFactory();
            case 21:        return new lorviDex.defaultkit.DefaultKitFactory();
            case 22:        return new lorviDex.preset.store.StoreFactory();
            default:        return new lorviDex.factory2.ConsoleFactory();
        }
    }

    /**
     * Each subclass builds the node factory for a page here; DefaultProcessor, for example,
     * returns a MixerModel.
     */
    public abstract NodeFactory createDriver(PageContext context);

    /**
     * createEditor(MixContext) returns this result, so overriding this method changes both.
     */
    public EditSession createSession(MixContext context) {
        return new EditSession(context);
    }

    public MixerEditor createEditor(Context context) {
        return new MixerEditor(context);
    }

    @Override
    public final int getId() {
        return engine.getId();
    }

    @Override
    public final String getName() {
        // Reads the engine's name field directly rather than going through a getter.
        return engine.name;
    }

    @Override
    public final String getProtocol() {
        return engine.getProtocol();
    }

    @Override
    public final Brand getBrand() {
        return engine.getBrand();
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject record) {
        return engine.createDiscovery(record);
    }

    /**
     * Any firmware or model exception from the engine propagates unchanged to the caller.
     */
    @Override
    public final ConsoleBase selectFirmware(DeviceInfo device) throws FirmwareUnsupportedException, FirmwareTooNewException, FirmwareTooOldException, ModelUnsupportedException {
        return engine.selectFirmware(device);
    }

    @Override
    public final Target2 findFirmware(String model) {
        return engine.findFirmware(model);
    }

    @Override
    public final Target2[] getFirmwares(String model) {
        return engine.getFirmwares(model);
    }

    @Override
    public final VersionLike getProtocolMap(String value) {
        return engine.getProtocolMap(value);
    }

    @Override
    public final String[] getSections() {
        return engine.getSections();
    }

    /**
     * Unlike the neighbouring pass-throughs this is not final, so a subclass may replace the
     * channel views the engine would build.
     */
    @Override
    public List<Binding> createChannelViews(MixContext context) {
        return engine.createChannelViews(context);
    }

    @Override
    public final ChoiceOption[] getSectionStrings() {
        return engine.getSectionStrings();
    }

    @Override
    public final CommandSet getCommands() {
        return engine.getCommands();
    }

    @Override
    public final String getKey() {
        return engine.getKey();
    }

    @Override
    public final boolean isEnabled() {
        return engine.isEnabled();
    }

    /**
     * Returns the edit session from createSession, which this return type requires to be a
     * LayerRegistry.
     */
    @Override
    public LayerRegistry createEditor(MixContext mixContext) {
        return createSession(mixContext);
    }
}

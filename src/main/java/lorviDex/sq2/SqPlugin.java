/*
 * Registers this console family with the mixer framework. It supplies fixed id and key values, the
 * protocol name, the model names, a discovery object, a command set and extra channel bindings.
 * getFirmwares builds one model per firmware family for a given model name, newest first.
 * findFirmware returns the first of them, so it always yields an SqModelV6.
 */
package lorviDex.sq2;

import lorviDex.binding4.Binding;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.encoder.SqDiscovery;
import lorviDex.commands.CommandSet;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

public final class SqPlugin extends lorviDex.mixer8.AbstractMixer {

    public SqPlugin() {
        super("SQ");
    }

    @Override
    public final int getId() {
        return 5;
    }

    @Override
    public final String getProtocol() {
        return "ah_sq";
    }


    @Override
    public final int getBrandId() {
        return 1;
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject config) {
        return new SqDiscovery(config);
    }

    @Override
    public final VersionLike getProtocolMap(String s) {
        return Version.parse(s, 3, 10);
    }

    @Override
    public final lorviDex.target.Target2 findFirmware(String s) {
        return getFirmwares(s)[0];
    }

    @Override
    public final String[] getSections() {
        return new String[]{"SQ-5", "SQ-6", "SQ-7", "SQ-Rack"};
    }

    @Override
    public final ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption<String>> strings = new ArrayList<>();
        // Offers twelve choices, labelled Mix 1 to Mix 12, with values 0 to 11.
        for (int i = 1; i <= 12; i++) {
            strings.add(ChoiceOption.of("Mix " + i, i - 1));
        }
        return strings.toArray(new ChoiceOption[0]);
    }

    @Override
    public final CommandSet getCommands() {
        return new lorviDex.rta.RtaFollowType();
    }

    @Override
    public final String getKey() {
        return "sq";
    }

    @Override
    public final List<Binding> createChannelViews(lorviDex.mix2.MixContext c) {
        // Adds two extra bindings after the ones from the base class.
        List<Binding> extraBlocks = super.createChannelViews(c);
        extraBlocks.add(new lorviDex.sqbinding.ExtraBindingA(c));
        extraBlocks.add(new lorviDex.sqbinding.ExtraBindingB(c));
        return extraBlocks;
    }

    @Override
    public final lorviDex.target.Target2[] getFirmwares(String subs) {
        // The order matters here, because findFirmware takes the entry at index 0.
        return new lorviDex.target.Target2[]{
                new SqModelV6(mixer, subs),
                new SqModelV5(mixer, subs),
                new SqModel(mixer, subs),
        };
    }

}

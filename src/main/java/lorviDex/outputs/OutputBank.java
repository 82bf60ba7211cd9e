/*
 * Builds the console's output routing tree and the menus that choose what feeds an output. The
 * constructor creates five groups of output channels: 16 main ports, 6 aux, 2 AES, 16 p16 and 2
 * rec, each under its own path prefix. Each group is wrapped as a keyed, persisted group and
 * attached as a child. buildMenuItems assembles one consecutively numbered list from fixed entries
 * and the desk's bus models. buildInsertMenu reuses that list with the first entry renamed, and
 * the name getters return fixed display labels.
 */
package lorviDex.outputs;

import lorviDex.binding7.Row;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.GroupBlock;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.nodeinfo.NodeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OutputBank extends AbstractOutputBank {
    public OutputBank(MixerAppBase app, Dispatcher dsp, int changeType) {
        // Main outputs are OutputPort rather than plain OutputChannel, so each one also carries
        // port settings on the same path. idx is zero-based, and the channel adds 1 before
        // formatting its path number.
        final OutputPort[] outs = new OutputPort[16];
        for (int i = 0; i < outs.length; i++) {
            outs[i] = new OutputPort("/outputs/main/", i, app, dsp, changeType);
        }
        // The group's NodeInfo gets a key and its options are set to persist. The same three steps
        // repeat for every group below, with a different key each time.
        GroupBlock mixOut = fromList(Arrays.asList(outs));
        NodeInfo info = mixOut.getProperty();
        info.key = "mainOut";
        info.options().persist();
        addChild(mixOut, false);

        final OutputChannel[] auxs = new OutputChannel[6];
        for (int i = 0; i < auxs.length; i++) {
            auxs[i] = new OutputChannel("/outputs/aux/", i, app, dsp, changeType);
        }
        mixOut = fromList(Arrays.asList(auxs));
        info = mixOut.getProperty();
        info.key = "auxOut";
        info.options().persist();
        addChild(mixOut, false);

        final OutputChannel[] aess = new OutputChannel[2];
        for (int i = 0; i < aess.length; i++) {
            aess[i] = new OutputChannel("/outputs/aes/", i, app, dsp, changeType);
        }
        mixOut = fromList(Arrays.asList(aess));
        info = mixOut.getProperty();
        info.key = "aesOut";
        info.options().persist();
        addChild(mixOut, false);

        // The p16 channels are stored under the key "ultranetOut", not under a key named after
        // their path.
        final OutputChannel[] p16s = new OutputChannel[16];
        for (int i = 0; i < p16s.length; i++) {
            p16s[i] = new OutputChannel("/outputs/p16/", i, app, dsp, changeType);
        }
        mixOut = fromList(Arrays.asList(p16s));
        info = mixOut.getProperty();
        info.key = "ultranetOut";
        info.options().persist();
        addChild(mixOut, false);

        // The rec channels are stored under the key "usbOut".
        final OutputChannel[] recs = new OutputChannel[2];
        for (int i = 0; i < recs.length; i++) {
            recs[i] = new OutputChannel("/outputs/rec/", i, app, dsp, changeType);
        }
        mixOut = fromList(Arrays.asList(recs));
        info = mixOut.getProperty();
        info.key = "usbOut";
        info.options().persist();
        addChild(mixOut, false);
    }

    @Override
    public final Track[] buildMenuItems(ConsoleBase<?> desk) {
        // The counter is an AtomicInteger because the lambdas passed to fillPlain can only capture
        // an effectively final variable. Every entry, fixed or generated from a bus, takes the
        // next value, so ids run on in the order entries are created. The bus lambdas ignore their
        // argument.
        AtomicInteger id = new AtomicInteger(0);
        // Main L and Main R both point at desk channel 70, and Main M/C points at channel 71. The
        // desk's channel array therefore needs at least 72 entries.
        Channel ch = desk.channels[70];
        Row row;
        final List<Track> outputs = new ArrayList<>();

        // OFF always takes id 0, and buildInsertMenu renames this entry.
        outputs.add(new Track(id.getAndIncrement(), "OFF"));
        Track mainL = new Track(id.getAndIncrement(), "Main L");
        mainL.source = ch;
        outputs.add(mainL);
        Track mainR = new Track(id.getAndIncrement(), "Main R");
        mainR.source = ch;
        outputs.add(mainR);
        Track mainMc = new Track(id.getAndIncrement(), "Main M/C");
        Channel mm = desk.channels[71];
        mainMc.source = mm;
        outputs.add(mainMc);
        // A scratch row collects the cells that fillPlain generates for the mix, matrix, input and
        // aux buses, in that order. They are then appended after the main entries.
        row = new Row("", 0);
        TableModel.fillPlain(row, desk, desk.model.mixBus, i -> id.getAndIncrement());
        TableModel.fillPlain(row, desk, desk.model.matrixBus, i -> id.getAndIncrement());
        TableModel.fillPlain(row, desk, desk.model.inputBus, i -> id.getAndIncrement());
        TableModel.fillPlain(row, desk, desk.model.auxBus, i -> id.getAndIncrement());
        outputs.addAll(row.cells);

        // Effects 1 to 4 each add an L entry and then an R entry, giving eight direct-out entries.
        // The monitor and talkback entries close the list.
        for (int i = 1; i <= 4; i++) {
            outputs.add(new Track(id.getAndIncrement(), "DirOut Fx " + i + "L"));
            outputs.add(new Track(id.getAndIncrement(), "DirOut Fx " + i + "R"));
        }
        outputs.add(new Track(id.getAndIncrement(), "Monitor L"));
        outputs.add(new Track(id.getAndIncrement(), "Monitor R"));
        outputs.add(new Track(id.getAndIncrement(), "Talkback"));

        return outputs.toArray(new Track[outputs.size()]);
    }

    @Override
    public final Track[] buildInsertMenu(ConsoleBase<?> desk) {
        // buildMenuItems creates new Track objects on each call, so renaming entry 0 here leaves
        // other menus built from it unchanged.
        final Track[] menus = buildMenuItems(desk);
        menus[0].label = "Insert";
        return menus;
    }

    /**
     * The four base tap labels; LoopbackOutputBank replaces these with nine.
     */
    @Override
    public String[] getPrePostLabels() {
        return new String[]{"Pre EQ", "Post EQ", "Pre Fader", "Post Fader"};
    }

    /**
     * Sixteen names, one for each main output port the constructor builds.
     */
    @Override
    public final String[] getOutputNames() {
        return new String[]{
                "Output 1",
                "Output 2",
                "Output 3",
                "Output 4",
                "Output 5",
                "Output 6",
                "Output 7",
                "Output 8",
                "Output 9",
                "Output 10",
                "Output 11",
                "Output 12",
                "Output 13",
                "Output 14",
                "Output 15",
                "Output 16"
        };
    }

    /**
     * Eight names: the six aux channels followed by the two AES channels, matching the 6 + 2
     * channels built in the constructor.
     */
    @Override
    public final String[] getAuxOutNames() {
        return new String[]{
                "Aux Out 1",
                "Aux Out 2",
                "Aux Out 3",
                "Aux Out 4",
                "Aux Out 5",
                "Aux Out 6",
                "AES L",
                "AES R"};
    }

    /**
     * Delegates to the static list, so the same names are available without an instance.
     */
    @Override
    public final String[] getP16Names() {
        return getP16OutNames();
    }

    public static String[] getP16OutNames() {
        return new String[]{
                "P16 Out 1",
                "P16 Out 2",
                "P16 Out 3",
                "P16 Out 4",
                "P16 Out 5",
                "P16 Out 6",
                "P16 Out 7",
                "P16 Out 8",
                "P16 Out 9",
                "P16 Out 10",
                "P16 Out 11",
                "P16 Out 12",
                "P16 Out 13",
                "P16 Out 14",
                "P16 Out 15",
                "P16 Out 16",
        };
    }
}

/*
 * Maps strip layout items to the controls that draw them, and lists the item types a user may add.
 * create switches on the item's id and passes the strip's fader layout to some controls, the mix
 * context to one, and both to one. An unknown id gives null, which StripList.reload skips.
 * getControlTypes builds a fresh list of ControlInfo entries, each naming an id, a display label
 * and a group. StripControl.isInvalid checks an item's id against these names, and each listed
 * name has a case in create.
 */
package lorviDex.strip3;

import lorviDex.channel.BehaviorView;
import lorviDex.channel.ChannelButtonControl;
import lorviDex.channel.DynamicsView;
import lorviDex.channel.ExpressionFactory;
import lorviDex.channel.FaderPanel;
import lorviDex.channel.GainReductionView;
import lorviDex.channel.GatePanel;
import lorviDex.channel.GroupSelectorView;
import lorviDex.channel.HeaderView;
import lorviDex.channel.ItemsFactory;
import lorviDex.channel.LabelFactory;
import lorviDex.channel.MixOnFactory;
import lorviDex.channel.MuteFactory;
import lorviDex.channel.PeakMeterFactory;
import lorviDex.channel.PeakMeterView;
import lorviDex.channel.ProcessorView;
import lorviDex.channel.ScaleFactory;
import lorviDex.channel.SelectorFactory;
import lorviDex.channel.SendSliderItem;
import lorviDex.channel.SizedView;
import lorviDex.channel.SoloControl;
import lorviDex.channel.SourceFactory;
import lorviDex.channel.SurroundPanControl;
import lorviDex.channel.ValueFactory;

import java.util.ArrayList;
import java.util.List;

public final class StripFactory {

    private final lorviDex.strip.FaderLayout config;
    private final lorviDex.mix2.MixContext settings;

    /**
     * Package-private; StripList.createFactory builds one from its own layout and mix context.
     */
    StripFactory(lorviDex.strip.FaderLayout config, lorviDex.mix2.MixContext settings) {
        this.config = config;
        this.settings = settings;
    }

    /**
     * Instantiate new ui element for a strip item
     */
    public final StripControl<?> create(lorviDex.strip.LayoutItem item) {
        // A string switch compares with equals, so ids must match exactly, case included; a null
        // id throws a NullPointerException.
        switch (item.id) {
            case "ins0":
                // Both inserts share a class and differ only by the slot index passed, 0 or 1.
                return new ScaleFactory(item, 0);
            case "ins1":
                return new ScaleFactory(item, 1);
            case "meter":
                return new PeakMeterFactory(item);
            case "peq":
                return new SelectorFactory(item);
            case "icon":
                return new PeakMeterView(item);
            case "inSrc":
                return new LabelFactory(item);
            case "sends":
                return new SendSliderItem(item);
            case "dca":
                return new GroupSelectorView(item);
            case "fader":
                return new BehaviorView(item, config);
            case "chBtn":
                return new ChannelButtonControl(item, config);
            case "solo":
                return new SoloControl(item);
            case "cSld":
                return new GatePanel(item, config, settings);
            case "cBtn":
                return new FaderPanel(item, settings);
            case "surrPan":
                return new SurroundPanControl(item);
            case "info":
                return new ItemsFactory(item);
            case "mixTarget":
                return new ValueFactory(item);
            case "mainlr":
                return new MixOnFactory(item);
            case "gateDiag":
                return new SizedView(item);
            case "mute":
                return new ExpressionFactory(item);
            case "mgrp":
                return new MuteFactory(item);
            case "gain":
                return new ProcessorView(item, config);
            case "dynThr":
                return new DynamicsView(item, config);
            case "gateThr":
                return new GainReductionView(item, config);
            case "dynDiag":
                return new HeaderView(item);
            case "pan":
                return new SourceFactory(item, config);
            default:
                // Items whose id has no case are left out of the strip rather than causing a
                // failure.
                return null;
        }
    }

    /**
     * List of controls that may be added to a strip
     */
    public static List<ControlInfo> getControlTypes() {
        // A new list is built on every call, so callers may change it freely. Entries are appended
        // group by group, so the order written here is the order of the list.
        List<ControlInfo> items = new ArrayList<>();
        // general
        items.add(new ControlInfo("chBtn", "Channel Button", "General"));
        items.add(new ControlInfo("mute", "Mute", "General"));
        items.add(new ControlInfo("solo", "PAFL/Solo", "General"));
        items.add(new ControlInfo("fader", "Fader", "General"));
        items.add(new ControlInfo("mainlr", "Mix on", "General"));

        items.add(new ControlInfo("pan", "Pan", "General"));
        items.add(new ControlInfo("gain", "Gain", "General"));
        items.add(new ControlInfo("gateThr", "Gate Thr", "General"));
        items.add(new ControlInfo("dynThr", "Comp Thr", "General"));
        items.add(new ControlInfo("sends", "Sends", "General"));

        // indicators
        items.add(new ControlInfo("meter", "Meter", "Indicators"));
        items.add(new ControlInfo("mixTarget", "Mix Target", "Indicators"));
        items.add(new ControlInfo("icon", "Channel Icon", "Indicators"));
        items.add(new ControlInfo("inSrc", "Signal Source", "Indicators"));
        items.add(new ControlInfo("dca", "DCA Label", "Indicators"));
        items.add(new ControlInfo("mgrp", "Mute-Group Label", "Indicators"));
        items.add(new ControlInfo("info", "Info", "Indicators"));

        // diagrams
        items.add(new ControlInfo("peq", "PEQ", "Diagrams"));
        items.add(new ControlInfo("gateDiag", "Gate Diagram", "Diagrams"));
        items.add(new ControlInfo("dynDiag", "Comp Diagram", "Diagrams"));
        items.add(new ControlInfo("surrPan", "Surround Pan", "Diagrams"));
        items.add(new ControlInfo("ins0", "Insert 1", "Diagrams"));
        items.add(new ControlInfo("ins1", "Insert 2", "Diagrams"));

        // custom
        items.add(new ControlInfo("cBtn", "Button", "Custom"));
        items.add(new ControlInfo("cSld", "Slider", "Custom"));
        return items;
    }

    /**
     * name is the id matched against layout items, label is what the user sees, and group is the
     * section the entry falls under.
     */
    public static final class ControlInfo implements lorviDex.util.Keyed {
        public final String name;
        public final String label;
        public final String group;

        public ControlInfo(String name, String label, String group) {
            this.name = name;
            this.label = label;
            this.group = group;
        }

        @Override
        public final String getLabel() {
            return label;
        }

        @Override
        public final String getKey() {
            // Returns the group, not the unique name, so entries in the same group share a key.
            return group;
        }
    }
}

/*
 * Node factory that supplies this device's views. It wraps a MixerFactory as the page factory and
 * returns its own menu, strip, meter, receive section and layout factory. Gate and compressor
 * entries pick custom widgets for some kinds and indexes and defer the rest to the base factory.
 * Each entry is an Item whose createWidget builds the widget later from a context.
 */
package lorviDex.factory6;

import lorviDex.choice.ChoiceOption;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.effects14.ModePanel;
import lorviDex.effects14.TrimPanel;
import lorviDex.commands.CommandSet;
import lorviDex.fxreturn.ParallelSection;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.abs.MixerFactory;
import lorviDex.page.PageContext;
import lorviDex.layout2.BasePanel;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.LayoutFactory;
import lorviDex.routing3.NodeFactory;
import lorviDex.session.SessionModel;
import lorviDex.strip.ChannelStrip;
import lorviDex.strip.MeterView;
import lorviDex.strip.StripPanel;
import lorviDex.strip.StripView;
import lorviDex.widget.ViewBase;
import lorviDex.widgets.Widget;

public class FactoryView extends NodeFactory {

    public FactoryView(PageContext host, CommandSet store) {
        // The MixerFactory makes page id 13 a DuckerPage and leaves other ids to its base.
        super(new MixerFactory(host), store);
    }

    @Override
    public BaseMenu createChannelView(Context context) {
        return new FactoryPanel(context);
    }

    @Override
    public final ViewBase createBypass(Context context) {
        return new StripView(context);
    }

    @Override
    public final ViewBase createSlider(Context context) {
        return new MeterView(context);
    }

    @Override
    public SessionModel createReceive(Context context, boolean isReturn, int pan) {
        return new ParallelSection(context, isReturn);
    }

    @Override
    public final Attacher createAttacher() { return null; }

    @Override
    public final LayoutFactory createLayoutFactory() { return new FactoryBase(); }

    @Override
    public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> type, int index) {
        // Only the first gate index gets a StripPanel bound to the chosen type; other indexes use
        // the base gate.
        if (index == 0) {
            return new Item<>(null) {
                @Override
                public final Widget createWidget(Context context) {
                    return new StripPanel(context, type);
                }
            };
        }
        return super.createGate(type, index);
    }

    @Override
    public Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> type, int index) {
        // Kinds 4 and 5 have their own panels.
        if (type.index == 4) {
            // These kind checks come before the index test, so kind 4 gets a TrimPanel and kind 5
            // a ModePanel at any index.
            return new Item<>("ah_fx_16t_sm") {
                @Override
                public final Widget createWidget(Context context) {
                    return new TrimPanel(context);
                }
            };
        }
        if (type.index == 5) {
            return new Item<>("ah_fx_16vu_sm") {
                @Override
                public final Widget createWidget(Context context) {
                    return new ModePanel(context);
                }
            };
        }
        // Other kinds use the base compressor, except at index 0, which gets a channel strip.
        if (index != 0) {
            return super.createCompressor(type, index);
        }
        return createStrip(type);
    }

    protected final Item<BasePanel<Document2>> createStrip(ChoiceOption<String> numChannels) {
        // A type whose index is above 1, for example index 2, gets a highlighted strip with its
        // content hidden; index 0 or 1 gets a plain strip.
        boolean multiChannel = numChannels.index > 1;
        if (multiChannel) {
            return new Item<>(null) {
                @Override
                public final Widget createWidget(Context context) {
                    ChannelStrip strip = new ChannelStrip(context, numChannels);
                    strip.highlighted = true;
                    strip.content.setVisible(false);
                    return strip;
                }
            };
        }
        return new Item<>(null) {
            @Override
            public final Widget createWidget(Context context) {
                return new ChannelStrip(context, numChannels);
            }
        };
    }
}

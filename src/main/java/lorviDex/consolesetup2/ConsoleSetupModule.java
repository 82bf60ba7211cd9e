/*
 * Supplies the console-setup panels to the NodeFactory base: it passes a CompressorView and
 * FollowModeNames up at construction, then answers each factory call with a concrete section or
 * widget. The gate, filter and compressor factories share one pattern: a sectionType of 0 picks a
 * widget by option.index, while any other sectionType either hands back to the base factory (index
 * 0) or returns a placeholder ClippedPanel titled with the option label. Each returned Item builds
 * a new widget whenever createWidget is called, using the Context given to that call rather than
 * one stored here.
 */
package lorviDex.consolesetup2;

import lorviDex.scenemenu.SceneSetupModule;
import lorviDex.compressorview.CompressorView;
import lorviDex.dynhandler.CompressorExpanderSection;
import lorviDex.dynhandler.CompressorLimitSection;
import lorviDex.dynsection.CompressorDetailSection;
import lorviDex.dynsection.CompressorMainSection;
import lorviDex.dynsection.ExpanderSection;
import lorviDex.meters2.AttackReleaseSection;
import lorviDex.meters2.GainCurveSection;
import lorviDex.meters2.InputMeterSection;
import lorviDex.meters2.KneeSection;
import lorviDex.meters2.MakeupSection;
import lorviDex.meters2.OutputMeterSection;
import lorviDex.meters2.RatioSection;
import lorviDex.meters2.ReductionSection;
import lorviDex.meters2.SidechainMeterSection;
import lorviDex.meters2.ThresholdSection;
import lorviDex.util.Functions;
import lorviDex.widgets.Widget;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.equalizer.BassEq;
import lorviDex.equalizer.BellEq;
import lorviDex.equalizer.CutEq;
import lorviDex.equalizer.EqTypeEq;
import lorviDex.equalizer.FourBandEq;
import lorviDex.equalizer.MultiBandEq;
import lorviDex.equalizer.ParametricEq;
import lorviDex.equalizer.ThreeBandEq;
import lorviDex.equalizer.ThreeBandGainEq;
import lorviDex.follow.FollowModeNames;
import lorviDex.layout2.BasePanel;
import lorviDex.layout2.ClippedPanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.NodeFactory;
import lorviDex.tabs.TabItem;
import lorviDex.widget.ViewBase;
import lorviDex.page.PageContext;
import lorviDex.session.SessionModel;

public final class ConsoleSetupModule extends NodeFactory {
    
    /**
     * The view and the name source handed to super are created once per module, and only the view
     * gets the page context.
     */
    public ConsoleSetupModule(PageContext context) {
        super(new CompressorView(context), new FollowModeNames());
    }
    
    @Override
    public final TabItem[] getExtraItems() {
        // A new array is built on every call, so a caller that keeps or edits it does not affect
        // later calls.
        return new TabItem[] {
                new TabItem(75, "General", "consoleSetup"),
                new TabItem(65, "Monitor", "monitor"), 
        };
    }
    
    @Override
    public final SessionModel createSend(Context context, boolean isEq, int n) {
        // Sends always get a CompressorExpanderSection; the result depends only on context and
        // isEq, which is passed straight through.
        return new CompressorExpanderSection(context, isEq);
    }
    
    @Override
    public final SessionModel createReceive(Context context, boolean isEq, int n) {
        // Receives get a CompressorLimitSection, built from the same two arguments as the send
        // section.
        return new CompressorLimitSection(context, isEq);
    }
    
    @Override
    public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> option, int sectionType) {
        // Only sectionType 0 is handled here; every other type gets the base factory's gate.
        if (sectionType != 0) 
            return super.createGate(option, sectionType);
        // The item is created with a null argument and, unlike the filter and compressor
        // placeholders, is not marked loaded here.
        return new Item<BasePanel<Document2>>(null) {
            @Override
            public final Widget createWidget(Context context) {
                // option is captured by the anonymous class, so every ExpanderSection built from
                // this item gets the same option object.
                return new ExpanderSection(context, option);
            }
        };
    }
    
    @Override
    public final Item<BasePanel<EqProperties>> createFilter(ChoiceOption<String> option, int sectionType,
            Functions.Function2<EqProperties, Channel> shelfSettings) {
        // Non-zero sectionType: index 0 gets the base filter, and any other index gets a
        // placeholder panel.
        if (sectionType != 0) {
            if (option.index == 0) 
                return super.createFilter(option, sectionType, shelfSettings);
            Item<BasePanel<EqProperties>> item = 
                    new Item<BasePanel<EqProperties>>(null) {
                @Override
                public final Widget createWidget(Context context) {
                    return new ClippedPanel<> (context, option.label);
                }
            };
            
            // Set before the item is returned, so the caller always receives the placeholder
            // already flagged as loaded.
            item.loaded = true;
            return item;
        }
        // For sectionType 0, indices 1 to 9 each map to one EQ widget built with the "eq"
        // argument. The chain tests 2 before 1, but each test is an exact match, so the order does
        // not change the result. For example, index 4 builds a CutEq, while index 0, 10 or -1
        // reaches the final else.
        if (option.index == 2) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new BellEq(context);
                }
            };
        } else if (option.index == 1) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new MultiBandEq(context);
                }
            };
        } else if (option.index == 3) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new ParametricEq(context);
                }
            };
        } else if (option.index == 4) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new CutEq(context);
                }
            };
        } else if (option.index == 5) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new BassEq(context);
                }
            };
        } else if (option.index == 6) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new ThreeBandGainEq(context);
                }
            };
        } else if (option.index == 7) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new FourBandEq(context);
                }
            };
        } else if (option.index == 8) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new ThreeBandEq(context);
                }
            };
        } else if (option.index == 9) {
            return new Item<BasePanel<EqProperties>>("eq") {
                @Override
                public final Widget createWidget(Context context) {
                    return new EqTypeEq(context);
                }
            };
        } else {
            // Index 0, any index above 9 and any negative index get the base filter; this is the
            // only path that receives shelfSettings.
            return super.createFilter(option, sectionType, shelfSettings);
        }
    }
    
    @Override
    public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> option, int sectionType) {
        // Same split as createFilter: a non-zero sectionType defers to the base for index 0 and
        // otherwise returns a loaded placeholder.
        if (sectionType != 0) {
            if (option.index == 0) 
                return super.createCompressor(option, sectionType);
            Item<BasePanel<Document2>> item = 
                    new Item<BasePanel<Document2>>(null) {
                @Override
                public final Widget createWidget(Context context) {
                    return new ClippedPanel<> (context, option.label);
                }
            };
            
            item.loaded = true;
            return item;
        }
        // With sectionType 0, indices 1 to 10 each select a fixed section built with "comp". For
        // example, index 7 builds a ThresholdSection and index 10 an AttackReleaseSection.
        if (option.index == 1) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new MakeupSection(context);
                }
            };
        } else if (option.index == 2) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new ReductionSection(context);
                }
            };
        } else if (option.index == 3) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new OutputMeterSection(context);
                }
            };
        } else if (option.index == 4) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new SidechainMeterSection(context);
                }
            };
        } else if (option.index == 5) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new InputMeterSection(context);
                }
            };
        
        } else if (option.index == 6) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new GainCurveSection(context);
                }
            };
            
        } else if (option.index == 7) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new ThresholdSection(context);
                }
            };
        } else if (option.index == 8) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new KneeSection(context);
                }
            };
        } else if (option.index == 9) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new RatioSection(context);
                }
            };
            
        } else if (option.index == 10) {
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new AttackReleaseSection(context);
                }
            };
        
        } else {
            // Unlike createFilter, unmatched indices do not go back to the base factory: index 0,
            // 11 or any negative value gets a CompressorDetailSection, the only section here that
            // receives the option.
            return new Item<BasePanel<Document2>>("comp") {
                @Override
                public final Widget createWidget(Context context) {
                    return new CompressorDetailSection(context, option);
                }
            };
        }
    }
    
    @Override
    public final BaseMenu createChannelView(Context c) {
        // Built from the Context passed to this call, not from the page context given to the
        // constructor.
        return new SceneSetupModule(c);
    }
    
    @Override
    public final Attacher createAttacher() {
        // This module supplies no Attacher and returns null.
        return null;
    }
    
    @Override
    public final ViewBase createBypass(Context context) {
        return new CompressorMainSection(context);
    }
}

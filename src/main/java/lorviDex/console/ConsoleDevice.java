/*
 * Supplies the console-specific pieces the NodeFactory base asks for: the channel menu, the
 * bypass, slider, pass-through and output panels, the send and receive session models, the router,
 * the editor, the layout factory, the menu modes and the extra tabs. Its three slot methods turn a
 * ChoiceOption's index, and sometimes the page number, into an Item whose createWidget later
 * builds the matching panel. Unhandled indices go to the base class or yield null. createGate
 * reuses createCompressor for some indices by rebuilding the option with another index. Its ducker
 * items call createSend for their model, and the LayoutFactory created here calls createEqualizer
 * back with page 0.
 */
package lorviDex.console;

import lorviDex.views.ViewMode;
import lorviDex.host.DeviceHost;
import lorviDex.util.ListHelper;
import lorviDex.filter5.FilterView;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel3.BusStripView;
import lorviDex.channel3.ChannelStripView;
import lorviDex.channel3.GraphicEqView;
import lorviDex.channel3.InputStripView;
import lorviDex.channel3.MasterStripView;
import lorviDex.channel3.ReturnStripView;
import lorviDex.channel3.TrackStripView;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.effectpanels.AuxComboPanel;
import lorviDex.effectpanels.Bdx160Panel;
import lorviDex.effectpanels.Bdx560Panel;
import lorviDex.effectpanels.Bdx902Panel;
import lorviDex.effectpanels.BandSplitPanel;
import lorviDex.effectpanels.CompressorPanel;
import lorviDex.effectpanels.Draw241dPanel;
import lorviDex.effectpanels.Draw241gPanel;
import lorviDex.effectpanels.FilterPanel;
import lorviDex.effectpanels.GatePanel;
import lorviDex.effectpanels.LevelPanel;
import lorviDex.effectpanels.ModePanel;
import lorviDex.effectpanels.PanPanel;
import lorviDex.effectpanels.PitchPanel;
import lorviDex.effectpanels.PsePanel;
import lorviDex.effectpanels.RedCPanel;
import lorviDex.effectpanels.RidePanel;
import lorviDex.effectpanels.SingleEffectPanel;
import lorviDex.effectpanels.Soul9kPanel;
import lorviDex.effectpanels.Soul9kgPanel;
import lorviDex.effectpanels.SoulGPanel;
import lorviDex.effectpanels.SoulWarmPanel;
import lorviDex.effectpanels.StereoPanel;
import lorviDex.effectpanels.ToneControlPanel;
import lorviDex.effectpanels.WaveDesignerPanel;
import lorviDex.filter.FilterControl;
import lorviDex.filter.FilterGraph;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.mixer29.ScopePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.DuckerPanel;
import lorviDex.order.FilterSection;
import lorviDex.order.MeterSection;
import lorviDex.order.OrderPanel;
import lorviDex.order.PassThroughPanel;
import lorviDex.order.SliderPanel;
import lorviDex.order.SlotFactory;
import lorviDex.prefs.SettingsView;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.NodeFactory;
import lorviDex.send.SendEditor;
import lorviDex.tabs.TabItem;
import lorviDex.commands.CommandSet;
import lorviDex.widget.ViewBase;
import lorviDex.widget3.StateController;
import lorviDex.page.PageContext;
import lorviDex.session.SessionFilter;
import lorviDex.session.SessionModel;
import lorviDex.session.SessionWidget;

import java.util.List;

public final class ConsoleDevice extends NodeFactory {

	/**
	 * Wraps the page context in a DeviceHost before handing it, together with the command set, to
	 * the NodeFactory constructor.
	 */
	public ConsoleDevice(PageContext ctx, CommandSet settings) {
		super(new DeviceHost(ctx), settings);
	}

	@Override
	public final BaseMenu createChannelView(Context context) {
		return new ConsoleMenu(context);
	}

	@Override
	public final ViewBase createBypass(Context ctx) {
		return new OrderPanel(ctx);
	}

	@Override
	public final List<ViewMode> getMenuItems() {
		CommandSet deviceSettings = this.settings;
		// The modes come back in exactly this order, so the insert with position 0 sits between
		// assignment and gate, and the insert with position 1 sits between dynamic and sends; both
		// inserts carry the same label.
		return ListHelper.toList(ViewMode.overview(), ViewMode.config(),
				ViewMode.assignment(),
				ViewMode.insert(0, "INSERT"), ViewMode.gate(),
				ViewMode.equalizer(), ViewMode.dynamic(),
				ViewMode.insert(1, "INSERT"),
				ViewMode.sends(),
				ViewMode.main());
	}

	@Override
	public final TabItem[] getExtraItems() {
		// A new array is built on each call, and each TabItem pairs a numeric id with a label and
		// a key string.
		return new TabItem[] { new TabItem(75, "General", "consoleSetup"),
				new TabItem(65, "Monitor", "monitor"), new TabItem(73, "Talkback", "tb"),
				new TabItem(61, "Sig Gen", "osc") };
	}

	@Override
	public final SessionModel createSend(Context ctx, boolean b, int i) {
		SessionFilter s;
		// The boolean is passed straight to the FilterGraph; only the index decides whether the
		// graph is activated.
		s = new FilterGraph(ctx, b);
		// Only index 1 activates the graph before it is returned, so any other index yields an
		// inactive model; createGate's ducker items pass option.index, which is 1 in that branch,
		// so they receive an activated graph.
		if (i == 1) {
			s.activate();
		}
		return s;
	}

	@Override
	public final SessionModel createReceive(Context ctx, boolean b, int i) {
		// Unlike createSend, the index is ignored here and the FilterControl is returned without
		// being activated.
		return new FilterControl(ctx, b);
	}

	@Override
	public final lorviDex.routing3.LayoutFactory createLayoutFactory() {
		// Passes this device so the layout factory can build equalizer panels through
		// createEqualizer.
		return new lorviDex.console.LayoutFactory(this);
	}

	@Override
	public final lorviDex.layout.LayoutFactory createRouter(Context ctx) {
		return new SlotFactory(ctx);
	}

	@Override
	public final ViewBase createSlider(Context ctx) {
		return new SliderPanel(ctx);
	}

	@Override
	public final ViewBase createPassThrough(Context ctx) {
		return new PassThroughPanel(ctx);
	}

	@Override
	public final FilterView createOutput(Context ctx) {
		return new FilterSection(ctx);
	}

	@Override
	public final ScopePanel createEditor(Context ctx, ConsoleBase<?> mixer, SettingsView sv, StateController state) {
		return new SendEditor(ctx, mixer, sv, state);
	}

	@Override
	public final Attacher createAttacher() {
		// No attacher is supplied; callers of this method get null.
		return null;
	}

	@Override
	public final Item<BasePanel<EqProperties>> createEqualizer(ChoiceOption<String> option, int page) {
		// Indices 1 through 7 each map to one fixed view with its own key string, and page plays
		// no part. For example, index 3 gives an item whose createWidget builds a
		// ChannelStripView, and index 7 gives a GraphicEqView.
		switch (option.index) {
			case 7:
				return new Item<BasePanel<EqProperties>>("wing_fx_pia_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new GraphicEqView(c);
					}
				};
			case 6:
				return new Item<BasePanel<EqProperties>>("wing_fx_mach_eq_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new TrackStripView(c);
					}
				};

			case 5:
				return new Item<BasePanel<EqProperties>>("wing_fx_pulsar_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new ReturnStripView(c);
					}
				};
			case 4:
				return new Item<BasePanel<EqProperties>>("wing_fx_fort110_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new MasterStripView(c);
					}
				};
			case 3:
				return new Item<BasePanel<EqProperties>>("wing_fx_even84e_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new ChannelStripView(c);
					}
				};
			case 2:
				return new Item<BasePanel<EqProperties>>("wing_fx_even88e_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new BusStripView(c);
					}
				};
			case 1:
				return new Item<BasePanel<EqProperties>>("wing_fx_soul_eq_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new InputStripView(c);
					}
				};
			default:
				// Index 0, negative indices and anything above 7 land here, with the page passed
				// through unchanged.
				return super.createEqualizer(option, page);
		}
	}

	@Override
	public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> option, int page) {
		Item<BasePanel<Document2>> item;
		// Most indices give one fixed panel. Indices 6, 9, 10 and 11 are forwarded to
		// createCompressor, and 0, 1 and 7 also depend on the page. Indices above 13 or below 0
		// yield null rather than reaching the base class.
		switch (option.index) {
			case 13:
				return new Item<BasePanel<Document2>>("wing_fx_aux_combo_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new AuxComboPanel(c);
					}
				};
			case 12:
				return new Item<BasePanel<Document2>>("wing_fx_pse_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new PsePanel(c);
					}
				};
			case 11:
				// The index is remapped before forwarding, with the page passed unchanged: gate 11
				// becomes compressor 15 (RidePanel), gate 10 becomes 10 (PanPanel), gate 9 stays 9
				// (ModePanel) and gate 6 becomes 14 (WaveDesignerPanel), so those compressor cases
				// must keep their positions.
				return createCompressor(ChoiceOption.of("", 15), page);
			case 10:
				return createCompressor(ChoiceOption.of("", 10), page);
			case 9:
				return createCompressor(ChoiceOption.of("", 9), page);
			case 8:
				return new Item<BasePanel<Document2>>("wing_fx_soul_warm_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new SoulWarmPanel(c);
					}
				};
			case 7:
				// Both branches use the same key. Any non-zero page builds a SingleEffectPanel and
				// marks the item loaded, while page 0 builds a BandSplitPanel and leaves loaded at
				// the item's default.
				if (page != 0) {
					item = new Item<BasePanel<Document2>>("wing_fx_deq_sm") {

						@Override
						public final Widget createWidget(Context c) {
							return new SingleEffectPanel(c);
						}
					};
					item.loaded = true;
					return item;
				} else {
					return new Item<BasePanel<Document2>>("wing_fx_deq_sm") {

						@Override
						public final Widget createWidget(Context c) {
							return new BandSplitPanel(c);
						}
					};
				}
			case 6:
				return createCompressor(ChoiceOption.of("", 14), page);
			case 5:
				return new Item<BasePanel<Document2>>("wing_fx_bdx902_sm") {

					@Override
					public final Widget createWidget(Context ctx) {
						return new Bdx902Panel(ctx);
					}
				};
			case 4:
				return new Item<BasePanel<Document2>>("wing_fx_draw241g_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new Draw241gPanel(c);
					}
				};
			case 3:
				return new Item<BasePanel<Document2>>("wing_fx_soul_9kg_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new Soul9kgPanel(c);
					}
				};
			case 2:
				return new Item<BasePanel<Document2>>("wing_fx_even88g_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new CompressorPanel(c);
					}
				};
			case 1:
				// All three branches use the "ducker" key with a null first argument. Page 2 wraps
				// a fresh send model in an Editor, page 1 loads the model and shows a
				// SessionWidget, and any other page builds a DuckerPanel; only the two session
				// branches mark the item loaded.
				if (page == 2) {
					item = new Item<BasePanel<Document2>>(null, "ducker") {

						@Override
						public final Widget createWidget(final Context c) {
							SessionModel model;
							// option.index is 1 here, so createSend activates the FilterGraph
							// before the editor wraps it; a new model is made each time
							// createWidget runs.
							model = createSend(c, false, option.index);
							return new SessionWidget.Editor(c, model);
						}

					};
					item.loaded = true;
					return item;
				} else if (page == 1) {
					item = new Item<BasePanel<Document2>>(null, "ducker") {

						@Override
						public final Widget createWidget(Context c) {
							SessionModel model;
							model = createSend(c, false, option.index);
							// The model is loaded before the widget is built, which the page 2
							// branch does not do.
							model.load();
							return new SessionWidget(c, model);
						}

					};
					item.loaded = true;
					return item;
				} else {
					return new Item<BasePanel<Document2>>(null, "ducker") {

						@Override
						public final Widget createWidget(Context c) {
							// The anonymous item captures the option, so the DuckerPanel built
							// later receives the same option that selected this branch.
							return new DuckerPanel(c, option);
						}

					};
				}
			case 0:
				// Page 0 builds a DuckerPanel under an item with only a null key; other pages
				// defer to the base createGate.
				if (page != 0) {
					return super.createGate(option, page);
				} else {
					return new Item<BasePanel<Document2>>(null) {

						@Override
						public final Widget createWidget(Context c) {
							return new DuckerPanel(c, option);
						}
					};
				}
			default:
				// Callers must handle a null item for indices outside 0 to 13.
				return null;
		}
	}

	@Override
	public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> option, int page) {
		// Indices 2 through 18 each map to one fixed panel regardless of page. Indices 0 and 1
		// share a page-dependent branch, and any other index gives null.
		switch (option.index) {
			case 18:
				return new Item<BasePanel<Document2>>("wing_fx_aux_combo_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new AuxComboPanel(c);
					}
				};
			case 17:
				return new Item<BasePanel<Document2>>("wing_fx_l100_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new StereoPanel(c);
					}
				};
			case 16:
				return new Item<BasePanel<Document2>>("wing_fx_2250_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new FilterPanel(c);
					}
				};
			case 15:
				return new Item<BasePanel<Document2>>("wing_fx_ride_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new RidePanel(c);
					}
				};
			case 14:
				return new Item<BasePanel<Document2>>("wing_fx_xm32_wave_designer_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new WaveDesignerPanel(c);
					}
				};
			case 13:
				return new Item<BasePanel<Document2>>("wing_fx_dist_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new PitchPanel(c);
					}
				};
			case 12:
				return new Item<BasePanel<Document2>>("wing_fx_eternal_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new GatePanel(c);
					}
				};
			case 11:
				return new Item<BasePanel<Document2>>("wing_fx_fair_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new ToneControlPanel(c);
					}
				};
			case 10:
				return new Item<BasePanel<Document2>>("wing_fx_la_amp_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new PanPanel(c);
					}
				};
			case 9:
				return new Item<BasePanel<Document2>>("wing_fx_76la_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new ModePanel(c);
					}
				};
			case 8:
				return new Item<BasePanel<Document2>>("wing_fx_red_c_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new RedCPanel(c);
					}
				};
			case 7:
				return new Item<BasePanel<Document2>>("wing_fx_soul_g_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new SoulGPanel(c);
					}
				};
			case 6:
				return new Item<BasePanel<Document2>>("wing_fx_soul_9k_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new Soul9kPanel(c);
					}
				};
			case 5:
				return new Item<BasePanel<Document2>>("wing_fx_even_comp_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new LevelPanel(c);
					}
				};
			case 4:
				return new Item<BasePanel<Document2>>("wing_fx_drawd241_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new Draw241dPanel(c);
					}
				};
			case 3:
				return new Item<BasePanel<Document2>>("wing_fx_bdx560_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new Bdx560Panel(c);
					}
				};
			case 2:
				return new Item<BasePanel<Document2>>("wing_fx_bdx160_sm") {

					@Override
					public final Widget createWidget(Context c) {
						return new Bdx160Panel(c);
					}
				};
			case 1:
			// 0 and 1 fall into the same branch; on page 0 the MeterSection receives the original
			// option, whose index is 0 or 1, and on other pages the option goes unchanged to the
			// base createCompressor.
			case 0:
				if (page != 0) {
					return super.createCompressor(option, page);
				} else {
					return new Item<BasePanel<Document2>>(null) {

						@Override
						public final Widget createWidget(Context c) {
							return new MeterSection(c, option);
						}
					};
				}
			default:
				// Indices outside 0 to 18 return null instead of reaching the base class.
				return null;
		}
	}

}

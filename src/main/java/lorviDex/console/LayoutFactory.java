/*
 * Picks a Layout for an effect node by its runtime type. Equalizer slot entries go back to
 * ConsoleDevice.createEqualizer at page 0, and the panel it yields is wrapped in a ProcessorLayout
 * that repaints from the entry's effect when bound. The limiter, the reverbs and several named
 * effect types get their own layouts, and any other node gets null.
 */
package lorviDex.console;

import lorviDex.fxlayout.LimiterLayout;
import lorviDex.fxlayout.ReverbLayout;
import lorviDex.layout.Layout;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.document.EqProperties;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.effectpanels.BusChannelPanel;
import lorviDex.effectpanels.CombinatorPanel;
import lorviDex.effectpanels.DeesserPanel;
import lorviDex.effectpanels.DynamicsPanel;
import lorviDex.effectpanels.FxChainPanel;
import lorviDex.effectpanels.GeqPanel;
import lorviDex.effectpanels.NotesPanel;
import lorviDex.effectpanels.SoulChannelPanel;
import lorviDex.effectpanels.TripleDeqPanel;
import lorviDex.effectpanels.UltratapDelayPanel;
import lorviDex.effectpanels.VintageChannelPanel;
import lorviDex.effectpanels.VintageReverbPanel;
import lorviDex.effectpanels.Vss3ReverbPanel;
import lorviDex.effects7.AmbienceReverb;
import lorviDex.effects7.BusChannel;
import lorviDex.effects7.C5Combinator;
import lorviDex.effects7.ChamberReverb;
import lorviDex.effects7.ConcertReverb;
import lorviDex.effects7.DualDeesserFx;
import lorviDex.effects7.EvenChannel;
import lorviDex.effects7.Geq;
import lorviDex.effects7.HallReverb;
import lorviDex.effects7.MasteringChannel;
import lorviDex.effects7.PitchFix;
import lorviDex.effects7.PlateReverb;
import lorviDex.effects7.PrecisionLimiter;
import lorviDex.effects7.RoomReverb;
import lorviDex.effects7.SoulChannel;
import lorviDex.effects7.TripleDeq;
import lorviDex.effects7.UltratapDelay;
import lorviDex.effects7.Vss3Reverb;
import lorviDex.effects7.VintageChannel;
import lorviDex.effects7.VintageReverb;
import lorviDex.geom.Vec2;
import lorviDex.layout2.BasePanel;
import lorviDex.fxrack.EffectContext;
import lorviDex.list.Item;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget2.LayoutItem;

public final class LayoutFactory implements lorviDex.routing3.LayoutFactory {

	/**
	 * Holds one EQ panel as its only child and doubles as the view and the size source for the
	 * layout.
	 */
	static final class ProcessorLayout extends Layout {
		private final BasePanel<EqProperties> model;

		private ProcessorLayout(Context ctx, BasePanel<EqProperties> p) {
			super(ctx);
			this.model = p;
			// The size is set to -1 by -1 before the panel is added, and getView repeats this on
			// every call before handing the panel out.
			p.setSize(-1f, -1f);
			addChild(p);
		}

		@Override
		public final void bindEffect(EffectNode<?> node, InputCell context, int position, ConsoleBase<?> mixer) {
			// Nodes that are not EQ entries are ignored, so the panel keeps whatever it last
			// painted; the two null arguments go to paint unchanged.
			if (node instanceof EffectContext.EqEffectEntry) {
				final EqProperties p = ((EffectContext.EqEffectEntry<?>) node).effect;
				model.paint(p, null, null);
			}
		}

		@Override
		public final LayoutItem getView() {
			model.setSize(-1f, -1f);
			return model;
		}

		@Override
		public final Vec2 getPalette() {
			// Reports the panel's current size as the layout's palette.
			return model.getSize();
		}
	}

	/**
	 * The device whose createEqualizer supplies the panels for EQ entries.
	 */
	private final ConsoleDevice device;

	public LayoutFactory(ConsoleDevice mixDevice) {
		device = mixDevice;
	}

	@Override
	public final Layout createLayout(EffectNode<?> node, Context ctx) {
		// Types are tested in this order and the first match wins, so a node that matches several
		// types gets the earliest layout.
		if (node instanceof EffectContext.EqEffectEntry) {
			// The slot index becomes the option index with an empty label; for example, slotIndex
			// 3 yields a ChannelStripView, while slot 0 goes to the base createEqualizer, and the
			// null check covers any index that produces no item.
			int index = ((EffectContext.EqEffectEntry<?>) node).slotIndex;
			Item<BasePanel<EqProperties>> item;
			if ((item = device.createEqualizer(ChoiceOption.of("", index), 0)) == null) {
				return null;
			}
			// The widget is built at once with this context and cast to the panel type the item is
			// declared with.
			return new ProcessorLayout(ctx, (BasePanel<EqProperties>) item.createWidget(ctx));
		} else if (node instanceof PrecisionLimiter) {
			return new LimiterLayout(ctx);
		} else if (node instanceof HallReverb || node instanceof RoomReverb || node instanceof ChamberReverb
				|| node instanceof PlateReverb || node instanceof ConcertReverb || node instanceof AmbienceReverb) {
			// All six reverb kinds share ReverbLayout, which is given the number of controls the
			// node reports.
			return new ReverbLayout(ctx, node.getControls().size());
		} else if (node instanceof UltratapDelay) {
			return new UltratapDelayPanel(ctx);
		} else if (node instanceof VintageReverb) {
			return new VintageReverbPanel(ctx);
		} else if (node instanceof PitchFix) {
			return new NotesPanel(ctx);
		} else if (node instanceof DualDeesserFx) {
			return new DeesserPanel(ctx);
		} else if (node instanceof Geq) {
			return new GeqPanel(ctx);
		} else if (node instanceof Vss3Reverb) {
			return new Vss3ReverbPanel(ctx);
		} else if (node instanceof C5Combinator) {
			return new CombinatorPanel(ctx);
		} else if (node instanceof TripleDeq) {
			return new TripleDeqPanel(ctx);
		} else if (node instanceof EvenChannel) {
			return new DynamicsPanel(ctx);
		} else if (node instanceof SoulChannel) {
			return new SoulChannelPanel(ctx);
		} else if (node instanceof VintageChannel) {
			return new VintageChannelPanel(ctx);
		} else if (node instanceof BusChannel) {
			return new BusChannelPanel(ctx);
		} else if (node instanceof MasteringChannel) {
			return new FxChainPanel(ctx);
		} else {
			// Unlisted node types give null, so callers must handle a missing layout.
			return null;
		}
	}

}

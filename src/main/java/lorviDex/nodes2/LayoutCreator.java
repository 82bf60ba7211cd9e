/*
 * Chooses a view layout for an effect chain module by testing the module's runtime type against a
 * fixed list of module classes in createLayout. Grid-style modules get a GridLayout, the dB,
 * reduction and gain graph or band modules get their layout together with a newly built scale
 * table, and each remaining module type maps onto one layout class. The factory keeps no state of
 * its own, so every call builds new objects, and a module of any type not listed yields null.
 */
package lorviDex.nodes2;

import lorviDex.effect.EffectNode;
import lorviDex.routing3.LayoutFactory;
import lorviDex.layout.Layout;
import lorviDex.layouts.DbBandLayout;
import lorviDex.layouts.DbCurveLayout;
import lorviDex.layouts.DbGraphLayout;
import lorviDex.layouts.DialLayout;
import lorviDex.layouts.DualPaneLayout;
import lorviDex.layouts.FaderLayout;
import lorviDex.layouts.GainBandLayout;
import lorviDex.layouts.GainGraphLayout;
import lorviDex.layouts.GridLayout;
import lorviDex.layouts.KnobLayout;
import lorviDex.layouts.ListLayout;
import lorviDex.layouts.MeterLayout;
import lorviDex.layouts.ReductionBandLayout;
import lorviDex.layouts.ReductionGraphLayout;
import lorviDex.layouts.SinglePaneLayout;
import lorviDex.layouts.SliderLayout;
import lorviDex.layouts.SplitLayout;
import lorviDex.layouts.StripLayout;
import lorviDex.layouts.ToggleLayout;
import lorviDex.modules.ArrayModule;
import lorviDex.modules.BankModule;
import lorviDex.modules.ColumnGridModule;
import lorviDex.modules.DbBandModule;
import lorviDex.modules.DbCurveModule;
import lorviDex.modules.DbGraphModule;
import lorviDex.modules.DialModule;
import lorviDex.modules.DualPaneModule;
import lorviDex.modules.FaderModule;
import lorviDex.modules.GainBandModule;
import lorviDex.modules.GainGraphModule;
import lorviDex.modules.KnobModule;
import lorviDex.modules.ListModule;
import lorviDex.modules.MatrixModule;
import lorviDex.modules.MeterModule;
import lorviDex.modules.NarrowGridModule;
import lorviDex.modules.ReductionBandModule;
import lorviDex.modules.ReductionGraphModule;
import lorviDex.modules.RowGridModule;
import lorviDex.modules.SecondaryListModule;
import lorviDex.modules.SecondarySplitModule;
import lorviDex.modules.SinglePaneModule;
import lorviDex.modules.SliderModule;
import lorviDex.modules.SplitModule;
import lorviDex.modules.StripModule;
import lorviDex.modules.TileModule;
import lorviDex.modules.ToggleModule;
import lorviDex.modules.WideGridModule;
import lorviDex.dynamics7.DbScaleTable;
import lorviDex.dynamics7.GainScaleTable;
import lorviDex.dynamics7.ReductionTable;
import lorviDex.app.Context;

/**
 * Serves as the routing LayoutFactory: a caller hands in each chain module with its UI context and
 * gets back a new layout for it, or null when no branch below matches the module's type.
 */
public class LayoutCreator implements LayoutFactory
{
	/**
	 * Creates a new layout which is mapped to the specific chain module.
	 *
	 * @param chainModule the module to create the layout for.
	 * @param console     the console used by the UI component related to the created layout.
	 * @return the new instance based on the specified module, or null for an unknown module.
	 */
	@Override
	public Layout createLayout(EffectNode<?> chainModule, Context console)
	{
		// Tests run top to bottom and the first match decides, so a module passing more than one
		// test gets the earlier layout, and a new module type must be placed with that in mind.
		// These six grid types size the grid from the module's control count, so a module with 8
		// controls gives GridLayout(console, 8), while the wide and narrow grid modules pass the
		// fixed pairs 6, 4 and 6, 3 instead. The table-based layouts get a fresh table per call,
		// strip modules use the Compact variant, and callers must handle the final null.
		if ((chainModule instanceof ColumnGridModule) || (chainModule instanceof RowGridModule)
				|| (chainModule instanceof MatrixModule) || (chainModule instanceof BankModule)
				|| (chainModule instanceof ArrayModule) || (chainModule instanceof TileModule))
			return new GridLayout(console, chainModule.getControls().size());
		else if (chainModule instanceof DualPaneModule)
			return new DualPaneLayout(console);
		else if (chainModule instanceof SinglePaneModule)
			return new SinglePaneLayout(console);
		else if (chainModule instanceof WideGridModule)
			return new GridLayout(console, 6, 4);
		else if (chainModule instanceof NarrowGridModule)
			return new GridLayout(console, 6, 3);
		else if (chainModule instanceof SliderModule)
			return new SliderLayout(console);
		else if (chainModule instanceof FaderModule)
			return new FaderLayout(console);
		else if (chainModule instanceof MeterModule)
			return new MeterLayout(console);
		else if (chainModule instanceof DialModule)
			return new DialLayout(console);
		else if (chainModule instanceof DbGraphModule)
			return new DbGraphLayout(console, new DbScaleTable());
		else if (chainModule instanceof DbBandModule)
			return new DbBandLayout(console, new DbScaleTable());
		else if (chainModule instanceof DbCurveModule)
			return new DbCurveLayout(console, new DbScaleTable());
		else if ((chainModule instanceof ListModule) || (chainModule instanceof SecondaryListModule))
			return new ListLayout(console);
		else if ((chainModule instanceof SplitModule) || (chainModule instanceof SecondarySplitModule))
			return new SplitLayout(console);
		else if (chainModule instanceof KnobModule)
			return new KnobLayout(console);
		else if (chainModule instanceof StripModule)
			return new StripLayout.Compact(console);
		else if (chainModule instanceof ToggleModule)
			return new ToggleLayout(console);
		else if (chainModule instanceof ReductionGraphModule)
			return new ReductionGraphLayout(console, new ReductionTable());
		else if (chainModule instanceof ReductionBandModule)
			return new ReductionBandLayout(console, new ReductionTable());
		else if (chainModule instanceof GainGraphModule)
			return new GainGraphLayout(console, new GainScaleTable());
		else if (chainModule instanceof GainBandModule)
			return new GainBandLayout(console, new GainScaleTable());
		else
			return null;
	}
}

/*
 * EffectNode is an abstract rack node: a body label above a dock that holds two input gauges on
 * the left, two output gauges on the right and a subclass-built shape in the centre. The
 * constructor takes the console from a new Grouper and shares it with all four NeedleGauges.
 * Callers use applyType to load a slot's data; createLayout pulls buildShape from the subclass.
 * FxTypeNode supplies an effect-type selector as its shape.
 */
package lorviDex.effect3;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.labels.LabelWidget;
import lorviDex.patch.FxSlotData;
import lorviDex.gauge.NeedleGauge;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.selector.FxRackSelector;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * An effect node in the effect rack
 */
public abstract class EffectNode extends BaseWidget {

	/**
	 * Console shared by the gauges; FxTypeNode reads its effect rack through this field.
	 */
	protected final ConsoleBase<?> slot;
	protected NeedleGauge pinA,pinB,pinC, pinD;
	protected final LabelWidget body=new LabelWidget(context);
	
	public abstract void applyType(FxSlotData data, ClickListener listener);

	public EffectNode(Context context) {
		super(context);
		slot = new Grouper(context).mainFrame.console;
		pinA = new NeedleGauge(context, slot);
		pinB = new NeedleGauge(context, slot);
		pinC = new NeedleGauge(context, slot);
		pinD = new NeedleGauge(context, slot);
		addWidget(body);
		addWidget(pinA);
		addWidget(pinB);
		addWidget(pinC);
		addWidget(pinD);
		// The height is fixed at 2.2 unit heights and the width is left to the layout.
		sizeHint.height = Metrics.unitHeight * 2.2f;
	}

	/**
	 * Pins A and B show the inputs, C and D the outputs, matching the left and right docks in
	 * createLayout.
	 */
	protected final void loadPins(FxSlotData data) {
		pinA.setModel(data.in1);
		pinB.setModel(data.in2);
		pinC.setModel(data.out1);
		pinD.setModel(data.out2);
	}

	@Override
	public final LayoutItem createLayout() {
		float gapWidth = Metrics.gap;
		DockLayout gluePanel =new DockLayout(gapWidth);
		DockLayout dockShape = new DockLayout(gapWidth);
		{
			LinearLayout panelIn = new RowLayout(0, gapWidth);
			// Cross-size mode 1 is applied to both pin rows so the input and output gauges size
			// the same way.
			panelIn.crossSizeMode = 1;
			panelIn.addChild(pinA);
			panelIn.addChild(pinB);
			gluePanel.setLeftChild(panelIn.build());
		}
		{
			LinearLayout panelOut = new RowLayout(0, gapWidth);
			panelOut.crossSizeMode = 1;
			panelOut.addChild(pinC);
			panelOut.addChild(pinD);
			gluePanel.setRightChild(panelOut.build());
		}
		{
			dockShape.centerChild = buildShape();
		}
		gluePanel.centerChild = dockShape.build();
		// The body label comes first, followed by the docked gauge and shape row.
		return new LinearPanel(null,body,gluePanel.build()).build();
	}

	protected abstract LayoutItem buildShape();

	public static class FxTypeNode extends EffectNode {
		protected final FxRackSelector fxSelector;

		public FxTypeNode(Context context) {
			super(context);
			fxSelector = new FxRackSelector(context);
			addWidget(fxSelector);
		}

		@Override
		public void applyType(FxSlotData data, ClickListener listener) {
			int index = data.index;
			this.fxSelector.itemIndex = index;
			// The data index picks both the rack module and the selector's item index, so the
			// selector and module always refer to the same slot.
			fxSelector.setRack(slot.effects.modules[index], slot.effects);
			fxSelector.itemClickListener = listener;
			// The title is one-based; index 0 shows as "Type FX 1".
			fxSelector.setTitle("Type FX "+(index+1));
			loadPins(data);
		}

		@Override
		protected LayoutItem buildShape() {
			// The selector is fixed at three units square and centred in the dock's centre cell by
			// AlignBox.
			fxSelector.setSize(Metrics.unitWidth * 3, Metrics.unitHeight * 3);
			return new AlignBox(fxSelector).build();
		}
	}
}

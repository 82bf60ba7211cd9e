/*
 * Builds the main reverb editor. It has a diagram that draws a pre-delay and three dynamics times
 * as an envelope shape, knobs for the cut filters, the times and diffusion, and two groups of
 * three buttons that choose values of a mode property and a stereo-mode property. bindEffect binds
 * each widget to the effect node's parameters, by short name or by Params constant. It also hands
 * the four time properties to the diagram, which listens to them and rebuilds its curve whenever
 * one changes. buildLayout places the diagram above the knob rows on the left, and the button
 * groups and diffusion knob on the right.
 */
package lorviDex.reverbeditor;

import lorviDex.app.Context;
import lorviDex.bindings.SelectedValue;
import lorviDex.widget3.BindableButton;
import lorviDex.channel6.Params;
import lorviDex.util2.ColorUtils;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.knobs.BodyWidget;
import lorviDex.ui3.Metrics;
import lorviDex.layout.Layout;
import lorviDex.effect.EffectNode;
import lorviDex.geometry.PolylineBuilder;
import lorviDex.widget2.LayoutItem;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.math.MathUtil;
import lorviDex.cells.InputCell;
import lorviDex.styling.StyleColor;
import lorviDex.labels.LabelWidget;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

public final class ReverbPanel
		extends Layout {
	public final TextLabel decayFilters;
	public final LabelWidget decayShape;
	public final BodyWidget lowCut;
	public final BodyWidget highCut;
	public final TextLabel times;
	public final LabelWidget timesShape;
	public final BodyWidget preDelay;
	public final BodyWidget mixA;
	public final BodyWidget mixB;
	public final BodyWidget mixC;
	public final LabelWidget outputCurve;
	private final DiagramPanel diagram;
	public final BindableButton classicMode;
	public final BindableButton pannerMode;
	public final BindableButton powerboxMode;
	public final BindableButton monoMode;
	public final BindableButton stereoMode;
	public final BindableButton wideMode;
	public final BodyWidget diffusion;

	public ReverbPanel(Context context) {
		super(context);

		this.decayFilters = new TextLabel(this.context, "decay filters");
		this.decayShape = new LabelWidget(this.context);
		this.lowCut = new BodyWidget(this.context);
		this.highCut = new BodyWidget(this.context);
		this.times = new TextLabel(this.context, "times");
		this.timesShape = new LabelWidget(this.context);
		this.preDelay = new BodyWidget(this.context);
		this.mixA = new BodyWidget(this.context);
		this.mixB = new BodyWidget(this.context);
		this.mixC = new BodyWidget(this.context);
		this.outputCurve = new LabelWidget(this.context);
		this.classicMode = new BindableButton(this.context, "classic");
		this.pannerMode = new BindableButton(this.context, "panner");
		this.powerboxMode = new BindableButton(this.context, "powerbox");
		this.monoMode = new BindableButton(this.context, "mono");
		this.stereoMode = new BindableButton(this.context, "stereo");
		this.wideMode = new BindableButton(this.context, "wide");
		this.diffusion = new BodyWidget(this.context);
		this.diagram = new DiagramPanel(this.context);

		addWidget(this.decayFilters);
		addWidget(this.decayShape);
		addWidget(this.lowCut);
		addWidget(this.highCut);
		addWidget(this.times);
		addWidget(this.timesShape);
		addWidget(this.preDelay);
		addWidget(this.mixA);
		addWidget(this.mixB);
		addWidget(this.mixC);
		addWidget(this.outputCurve);

		addWidget(this.diagram);

		// One shared width, 30 units, for all six mode buttons, so the two button groups line up.
		final float ww = Metrics.unit * 30.0f;
		this.classicMode.setWidth(ww);
		addWidget(this.classicMode);
		this.pannerMode.setWidth(ww);
		addWidget(this.pannerMode);
		this.powerboxMode.setWidth(ww);
		addWidget(this.powerboxMode);

		this.monoMode.setWidth(ww);
		addWidget(this.monoMode);
		this.stereoMode.setWidth(ww);
		addWidget(this.stereoMode);
		this.wideMode.setWidth(ww);
		addWidget(this.wideMode);

		addWidget(this.diffusion);
	}

	@Override
	public final void bindEffect(final EffectNode<?> control, final InputCell data, final int slot, final ConsoleBase<?> console) {
		this.lowCut.bindParam(control, "lc");
		this.highCut.bindParam(control, "hi");

		this.preDelay.bindParam(control, "pDly");
		this.mixA.bind(control, Params.DynamicsParams.attack);
		this.mixB.bind(control, Params.DynamicsParams.hold);
		this.mixC.bind(control, Params.DynamicsParams.release);

		// Each of the three buttons is paired with a value of the same property (0, 1 or 2), so
		// the group acts as a choice over that property.
		final Property meterMode = control.getAdapter(Params.mode);
		this.classicMode.bindSelection(new SelectedValue(meterMode, MathUtil.valueOf(0)));
		this.pannerMode.bindSelection(new SelectedValue(meterMode, MathUtil.valueOf(1)));
		this.powerboxMode.bindSelection(new SelectedValue(meterMode, MathUtil.valueOf(2)));

		// The stereo-mode buttons follow the same scheme on the property named "stMode".
		final Property stMode = control.getAdapterByName("stMode");
		this.monoMode.bindSelection(new SelectedValue(stMode, MathUtil.valueOf(0)));
		this.stereoMode.bindSelection(new SelectedValue(stMode, MathUtil.valueOf(1)));
		this.wideMode.bindSelection(new SelectedValue(stMode, MathUtil.valueOf(2)));

		this.diffusion.bindParam(control, "diff");

		final DiagramPanel diagram = this.diagram;
		// The diagram gets the same parameters the time knobs are bound to, so the curve follows
		// the knob values.
		final Property delayParam = control.getAdapterByName("pDly");
		final Property attackParam = control.getAdapter(Params.DynamicsParams.attack);
		final Property holdParam = control.getAdapter(Params.DynamicsParams.hold);
		final Property releaseParam = control.getAdapter(Params.DynamicsParams.release);
		diagram.preDelayParam = delayParam;
		diagram.paramB = attackParam;
		diagram.paramC = holdParam;
		diagram.paramD = releaseParam;
		// Registers the diagram as a listener on each property, so a change to any of the four
		// reshapes the curve.
		diagram.addListener(delayParam);
		diagram.addListener(attackParam);
		diagram.addListener(holdParam);
		diagram.addListener(releaseParam);
		// Draws the curve for the newly bound values at once. This is skipped while the diagram
		// still has zero width.
		diagram.refreshIfVisible();
	}

	@Override
	public final LayoutItem buildLayout() {
		final AlignBox panel = new AlignBox();
		final RowLayout row = new RowLayout(0, 5.0f * Metrics.unit);
		row.crossAlign = 2;

		final FlexLayout left = new FlexLayout(0, 0.0f * Metrics.unit);
		left.crossAlign = 2;
		{
			// Fixed diagram width. layout() scales the time axis to this width minus its padding.
			this.diagram.setWidth(180.0f * Metrics.unit);
			left.add(this.diagram);
		}
		{
			final RowLayout params = new RowLayout(0, 0.0f * Metrics.unit);
			{
				final LinearPanel lowPanel = new LinearPanel();
				lowPanel.leadingItem = this.decayFilters;
				lowPanel.trailingItem = this.decayShape;
				{
					final RowLayout value = new RowLayout(0, Metrics.unit);
					value.add(this.lowCut);
					value.add(this.highCut);
					value.getLayout();
					lowPanel.addChild(value);
				}
				lowPanel.getLayout();
				params.add(lowPanel);
			}
			{
				final LinearPanel highPanel = new LinearPanel();
				highPanel.leadingItem = this.times;
				highPanel.trailingItem = this.timesShape;
				{
					final RowLayout value = new RowLayout(0, Metrics.unit);
					value.add(this.preDelay);
					value.add(this.mixA);
					value.add(this.mixB);
					value.add(this.mixC);
					value.getLayout();
					highPanel.addChild(value);
				}
				highPanel.getLayout();
				params.add(highPanel);
			}
			params.getLayout();
			left.add(params);
		}
		left.getLayout();
		row.add(left);

		// The right column stacks the two button groups and the diffusion knob, with outputCurve
		// as the trailing item.
		final LinearPanel right = new LinearPanel();
		right.trailingItem = this.outputCurve;
		{
			final FlexLayout flex = new FlexLayout(0, 15.0f * Metrics.unit);
			{
				final FlexLayout modes = new FlexLayout(0, 0.0f * Metrics.unit);
				modes.add(this.classicMode);
				modes.add(this.pannerMode);
				modes.add(this.powerboxMode);
				modes.getLayout();
				flex.add(modes);

				final FlexLayout stModes = new FlexLayout(0, 0.0f * Metrics.unit);
				stModes.add(this.monoMode);
				stModes.add(this.stereoMode);
				stModes.add(this.wideMode);
				stModes.getLayout();
				flex.add(stModes);
			}
			flex.add(this.diffusion);
			flex.getLayout();
			right.addChild(flex);
		}
		right.getLayout();
		row.add(right);
		row.getLayout();
		panel.child = row;

		panel.getLayout();
		return panel;
	}

	/**
	 * Draws a time scale and a polyline through the cumulative values of four parameters.
	 */
	static final class DiagramPanel
			extends Widget
			implements DataListener {
		private final int gridWidth;
		private final TextLabel[] gridCells;
		private final int cellWidth;
		private float rowHeight;
		private final LabelWidget gridBox;
		private final float gridColor;

		/**
		 * Set by ReverbPanel.bindEffect. A null property counts as 0 in layout and is skipped when
		 * listeners are added or removed.
		 */
		Property<Float> preDelayParam;
		Property<Float> paramB;
		Property<Float> paramC;
		Property<Float> paramD;
		private final StyleColor curveRenderer;
		private PolygonRegion curvePath;

		public DiagramPanel(Context context) {
			super(context);

			// Placeholder region until the first layout builds the real curve.
			this.curvePath = (this.game.app.assets().blankRegion);
			this.curveRenderer = new StyleColor();
			this.gridBox = new LabelWidget(context, "diagram-grid");

			// Grid line colour, read from the grid box style's "color" entry and packed for
			// setPackedColor.
			this.gridColor = ColorUtils.packColor(this.gridBox.style.getColor("color"));
			this.curveRenderer.apply(this.sharedEffects.stylesheet.find("diagram enabled"));

			// Full span of the time axis in display units. layout maps 0..600 across the drawable
			// width.
			this.gridWidth = 600;

			this.gridCells = new TextLabel[5];
			// 600 / (5 - 1) = 150, so the five labels read 0, 150, 300, 450 and 600 and mark four
			// equal intervals.
			this.cellWidth = (this.gridWidth / (this.gridCells.length - 1));

			int value = 0;
			for (int i = 0; i < this.gridCells.length; ++i) {
				this.gridCells[i] = new TextLabel(context, String.valueOf(value));
				value += this.cellWidth;
			}
		}

		@Override
		public final void dispose() {
			unbindParam(this.preDelayParam);
			unbindParam(this.paramB);
			unbindParam(this.paramC);
			unbindParam(this.paramD);
		}

		private void unbindParam(final Property<Float> param) {
			if (param == null) {
				return;
			}

			param.removeListener(this);
		}

		final void addListener(final Property<Float> param) {
			if (param == null) {
				return;
			}

			param.addListener(this);
		}

		@Override
		public final void dataChanged(final Object newValue, final Object origin) {
			// The value itself is not needed, because layout rereads all four properties.
			final Float value = (Float) newValue;
			refreshIfVisible();
		}

		/**
		 * With zero width the drawable width (width minus padding) would be negative. Layout waits
		 * until the widget has been sized.
		 */
		public final void refreshIfVisible() {
			if (this.width > 0.0f) {
				layout();
			}
		}

		@Override
		public final void layout() {
			this.gridBox.setBounds(this.x, this.y, this.width, this.height);

			float x = 0.0f;
			if (this.preDelayParam != null) {
				x = this.preDelayParam.getValueType().toDisplayValue(this.preDelayParam.getValue().floatValue());
			}

			float y = x;
			if (this.paramB != null) {
				y += this.paramB.getValueType().toDisplayValue(this.paramB.getValue().floatValue());
			}

			float z = y;
			if (this.paramC != null) {
				z += this.paramC.getValueType().toDisplayValue(this.paramC.getValue().floatValue());
			}

			float w = z;
			if (this.paramD != null) {
				w += this.paramD.getValueType().toDisplayValue(this.paramD.getValue().floatValue());
			}

			final float xo = this.x;
			final float yo = this.y;
			// Padding on each side of the plot. It is also used as the top edge of the curve.
			final float p = Metrics.gap * 8.0f;
			this.rowHeight = Metrics.lineHeight;

			// dx is pixels per display unit. If width2 is 1200, dx is 2, and a value of 150 lands
			// 300 px to the right of p.
			final float width2 = (this.width - p * 2.0f);
			// Label width is one fifth of the drawable width. Each label is shifted left by half
			// its width to centre it on its tick.
			final float cw = (width2 / (float) this.gridCells.length);
			final float ys = this.height - this.rowHeight;
			final float dx = (width2 / this.gridWidth);

			// Layout cells here
			for (int i = 0; i < this.gridCells.length; ++i) {
				final TextLabel cell = this.gridCells[i];
				// Label i is centred at p + 150 * i * dx, the position of its value, and sits in
				// the last rowHeight of the widget's height.
				cell.setBounds(xo - cw * 0.5f + this.cellWidth * i * dx + p, yo + this.height - this.rowHeight, cw, this.rowHeight);
			}

			// Polyline through the cumulative values, clamped to the drawing width
			final PolylineBuilder curve = new PolylineBuilder(3);
			{
				// The curve starts on the baseline ys at x, rises to height p at y, stays flat
				// until z, then returns to ys at w. Points are relative to the widget origin,
				// because draw offsets the region by this.x and this.y.
				float px = p;
				float py = ys;

				curve.baseline = ys;
				curve.moveTo(px + x * dx, py);

				// The last three points are clamped to the right edge of the plot. With p = 40,
				// width2 = 520 and dx = 1, w = 600 gives min(640, 560) = 560. The start point is
				// not clamped.
				final float max = p + width2;
				px = Math.min(p + y * dx, max);
				py = p;
				curve.lineTo(px, py);

				px = Math.min(p + z * dx, max);
				curve.lineTo(px, py);

				px = Math.min(p + w * dx, max);
				py = ys;
				curve.lineTo(px, py);
			}
			// Replaces the previous curve region. draw uses it until the next layout.
			this.curvePath = curve.build(shapes);
		}

		@Override
		public final void draw(final GroupBatch batch, final float dt) {
			// Drawing order: grid box, the horizontal line under the label row, a vertical tick
			// through each label centre, the curve, then the labels on top.
			this.gridBox.draw(batch, dt);

			batch.setPackedColor(this.gridColor);
			// One unit thick, at the lower edge of the label row.
			batch.draw(shapes, this.x, this.y + this.height - this.rowHeight, this.width, Metrics.unit);

			for (int i = 0; i < this.gridCells.length; ++i) {
				final Widget cell = this.gridCells[i];
				final float x = cell.x + cell.width * 0.5f;
				// The tick runs from the widget bottom up to the label row, at the label's
				// horizontal centre.
				batch.draw(shapes, x, this.y, Metrics.unit, (this.height - this.rowHeight));
			}

			batch.setPackedColor(this.curveRenderer.color);
			batch.drawRegion(this.curvePath, this.x, this.y);

			for (int i = 0; i < gridCells.length; ++i) {
				this.gridCells[i].draw(batch, dt);
			}
		}

		@Override
		public final boolean touchDown(final float x, final float y, final int pointer) {
			return false;
		}

		@Override
		public final void touchDragged(final float x, final float y) {
		}

		@Override
		public final void touchUp(final float x, final float y, final int pointer) {
		}
	}
}

/*
 * Shows the RTA meter page. On show it starts the console sender and reports a notice instead when
 * the console has no RTA data. Otherwise it builds an RtaPanel when none exists and loads it from
 * the console. The panel lays out RtaView's controls around a frequency grid, then places a live
 * spectrum and a history view over the grid's plot area. A toggle button switches which of the two
 * is visible. Hiding disposes the panel, so the next show builds a fresh one.
 */
package lorviDex.dashboard;

import lorviDex.rta.RtaState;
import lorviDex.data.DataAdapter;
import lorviDex.util3.CircularArray;
import lorviDex.app3.MainFrame;
import lorviDex.page.PageContext;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.pages.ViewPage;
import lorviDex.panels.ControlPanel;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.rta3.RtaSpectrum;
import lorviDex.rta3.RtaView;
import lorviDex.rta.SpectrumData;
import lorviDex.usersettings.MixerSettings;
import lorviDex.tabs.BottomAxis;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.Metrics;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.List;

public final class MetersFeature extends ViewPage {
	private RtaPanel panel;

	public MetersFeature(PageContext pageContext) {
		super(pageContext, 23);
	}

	@Override
	public final int getMode() {
		return 2;
	}

	@Override
	public final void show() {
		context.setTitle("Meters");
		context.setSubtitle("RTA");
		console.getConnection().getSender()
				.start();
		// Without RTA data only the notice is shown and the page content is left unchanged.
		if (console.rta == null) {
			NoticeDispatch.report(context, "Please update your firmware to use this feature",
					0);
			return;
		}
		// A panel is built only when none exists. hide() clears it, so a show after a hide builds
		// a new one.
		if (panel == null)
			panel = new RtaPanel(context, MetersView.buildMeterSpecs(console),
				((MainFrame) service).device);
		panel.loadData(console);
		context.setContent(panel);
	}

	@Override
	public final void hide() {
		if (panel != null) {
			panel.dispose();
			panel = null;
		}
	}

	public static final class RtaPanel extends ControlPanel implements DataListener {
		protected final RtaSpectrum spectrumView = new RtaSpectrum(context);
		protected final BottomAxis gridView = new BottomAxis(context);
		protected final FrequencyGrid barView = new FrequencyGrid(context, true, true);
		protected final RtaView renderer;
		/**
		 * History view, hidden until the toggle is turned on.
		 */
		private final SpectrumData data = new SpectrumData(context);
		private final BindableButton labelView = new BindableButton(context, "Spec");
		private final MixerSettings settings;

		public RtaPanel(Context context, TabItem[] tabs, MixerSettings settings) {
			super(context, tabs);
			this.settings = settings;
			this.renderer = new RtaView(context, this.spectrumView);
			this.data.setVisible(false);
			addChild(this.barView);
			addChild(this.spectrumView);
			addChild(this.data);
			addChild(this.gridView);
			addChild(this.renderer);
			addChild(this.labelView);
			DataAdapter toggle;
			(toggle = DataAdapter.ofValue(Boolean.FALSE)).addListener(this);
			this.labelView.bindValue(toggle);
		}

		public final void loadData(ConsoleBase<?> console) {
			this.barView.setCurve(console.controls.frequencyScale, this.spectrumView.barLayout);
			this.gridView.applyData(console);
			this.spectrumView.applyData(console.rta, this.settings);
			SpectrumData spectrumData = this.data;
			RtaState rta = console.rta;
			SpectrumData target = spectrumData;
			spectrumData.frequencies = rta.getFrequencies();
			// The history holds 200 frames, each as long as the frequency list: 31 frequencies
			// give 200 arrays of 31 floats kept in a circular buffer.
			float[][] fs = new float[200][];
			for (int i = 0; i < fs.length; i++) fs[i] = new float[target.frequencies.length];
			target.history = new CircularArray<>(fs);
			// The frequencies and history are set before follow() and layout() run on this view.
			target.follow(rta.spectrum);
			target.layout();
			this.renderer.applyData(console);
		}

		@Override
		public final void draw(float x, float y, float width, float height) {
			DockLayout dock;
			(dock = new DockLayout(Metrics.gap)).stackMode = 1;
			LinearLayout top = new FlexLayout(0, Metrics.gap);
			RtaView view = this.renderer;
			List<Widget> list;
			(list = new ArrayList<>()).add(view.averaging);
			list.add(view.averagingControl);
			list.add(view.rtaPanel);
			list.add(view.post);
			for (Widget widget : list) top.addChild(widget);
			dock.setLeftChild(top.getLayout());
			LinearLayout bottom = new RowLayout(0, Metrics.gap);
			List<Widget> toggles;
			(toggles = new ArrayList<>()).add(view.rtaModeToggle);
			toggles.add(view.spectrumToggle);
			for (Widget widget : toggles) bottom.addChild(widget);
			bottom.addChild(this.labelView);
			dock.setBottomChild(bottom.getLayout());
			dock.centerChild = new PaddedItem(this.barView).getLayout();
			dock.getLayout().setBounds(x, y, width, height);
			// The plot rectangle is read after the dock has placed barView, so the overlays match
			// the grid's current plot area.
			float plotX = this.barView.plotX;
			float plotY = this.barView.plotY;
			float plotWidth = this.barView.plotWidth;
			float plotHeight = this.barView.plotHeight;
			this.spectrumView.setBounds(plotX, plotY, plotWidth, plotHeight);
			this.data.setBounds(plotX, plotY, plotWidth, plotHeight);
			// The axis spans the plot width less one gap and is one label high.
			this.gridView.setBounds(plotX, plotY, plotWidth - Metrics.gap, Metrics.labelHeight);
		}

		@Override
		public final void dataChanged(Object value, Object source) {
			// true shows the history view and hides the live spectrum; false does the reverse.
			Boolean enabled = (Boolean) value;
			RtaPanel self = this;
			self.data.setVisible(enabled.booleanValue());
			self.spectrumView.setVisible(!enabled.booleanValue());
		}
	}
}

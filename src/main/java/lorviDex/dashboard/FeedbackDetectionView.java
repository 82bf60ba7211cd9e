/*
 * Shows the RTA spectrum with feedback detection, and lets the user pick a channel with a GEQ as
 * target for automatic EQ reduction on a background thread. The sensitivity lives in rtaLevel.
 * Open seeds it from the device settings and close writes it back. The SignalTracker outlives
 * sessions, while each open builds a new FeedbackSession. Refresh wires that session to the RTA
 * and restores the saved source and target; dispose saves them, detaches the tracker listeners and
 * stops the LevelWatcher. Changes to the target index flow through dataChanged into setSelection,
 * which rebinds the GEQ panel and EQ graph to the chosen channel.
 */
package lorviDex.dashboard;

import lorviDex.page.PageContext;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.knobs.BodyWidget;
import lorviDex.equalizer2.EqGraphView;
import lorviDex.geq.GeqPanel;
import lorviDex.app.Context;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.lists.ChoiceBox;
import lorviDex.app3.MainFrame;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.choice.Choice;
import lorviDex.pages.ViewPage;
import lorviDex.popup.Dialog;
import lorviDex.app2.Preferences;
import lorviDex.processing.GraphicEq;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.rta3.RtaFeedbackView;
import lorviDex.rta3.RtaPeakMarker;
import lorviDex.rta3.RtaSpectrum;
import lorviDex.usersettings.MixerSettings;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.SignalSourceSelector;
import lorviDex.tabs.InfoBar;
import lorviDex.tabs.Spacer;
import lorviDex.tracking2.LevelWatcher;
import lorviDex.tracking2.SensitivityParam;
import lorviDex.tracking2.SignalTracker;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widget3.BindableButton;

import java.util.List;

public final class FeedbackDetectionView extends ViewPage 
{
	private FeedbackSession session;
	/**
	 * Sensitivity value read by the tracker; it persists across sessions of this page.
	 */
	private final DataAdapter<Float> rtaLevel = DataAdapter.ofValue(0f);

	private final SignalTracker reducer = new SignalTracker(rtaLevel);

	public FeedbackDetectionView(PageContext context)
	{
		super(context, 39);
	}

	@Override
	public final void open() 
	{
		context.log("Feedback Detection");
		context.setTitle(null);

		// Without an RTA the page reports a notice and closes before any session or meter request
		// is made.
		if(console.rta == null) {
			NoticeDispatch.report(context, "RTA not available", 0);
			context.close();
			return;
		}

		// The meter feed is cleared before being requested again.
		console.getConnection().getMeterFeed().clear();
		console.getConnection().getMeterFeed().request();

		MixerSettings mixerSettings = ((MainFrame) service).device;
		// Passing this page as the token marks the change as coming from the page itself.
		rtaLevel.setValue(mixerSettings.fbtSensitivity, this);

		// close disposed the last session (its bindings and the sensitivity listener), so a
		// reopened page gets back the listener and a new session.
		if(session != null) {
			reducer.sensitivitySource.addListener(reducer.sensitivityListener);
		}
		// A new session is built on every open; only the tracker and rtaLevel carry over.
		session = new FeedbackSession(context, reducer, (MainFrame) service);
		// Refresh must run before the session is shown, because it sizes the tracker and watcher
		// arrays and restores the target.
		session.refresh();
		context.setContent(session);
	}

	@Override
	public final void close() 
	{
		// A close without a successful open has nothing to dispose or save.
		if(session == null) {
			return;
		}
		session.dispose();

		MixerSettings mixerSettings = ((MainFrame) service).device;
		// With no device settings, the sensitivity is simply not saved.
		if(mixerSettings == null) {
			return;
		}
		mixerSettings.fbtSensitivity = rtaLevel.getValue();
	}

	static final class FeedbackSession extends BaseWidget implements DataListener
	{
		final InfoBar spectrum = new InfoBar(context);
		private final SignalTracker reduce;
		/**
		 * Runs the reduction on its own thread; the autoEqEnabled listener and dispose stop it.
		 */
		private final LevelWatcher reduceTask;

		private final RtaSpectrum bandEq = new RtaSpectrum(context);
		private final FrequencyGrid analyzer = new FrequencyGrid(context, true, true);
		private final RtaPeakMarker ranges = new RtaPeakMarker(context, bandEq);
		private final RtaFeedbackView bands = new RtaFeedbackView(context, bandEq);

		private final TextLabel targetSelector = new TextLabel(context, "Target", Alignment.CENTER, 0);
		private final ChoiceBox targetBox = new ChoiceBox(context, "Target");
		private final BindableButton autoEq = new BindableButton(context, "Auto EQ");
		private final DataAdapter<Boolean> autoEqEnabled = DataAdapter.ofValue(false);
		/**
		 * Index into targets once refresh fills that list; every change goes to dataChanged and
		 * then setSelection.
		 */
		private final DataAdapter<Integer> targetIndex = DataAdapter.ofValue(0);

		private final TextLabel rtaSource = new TextLabel(context, "RTA Source");
		private final DefaultSelector meterGain = new SignalSourceSelector(context);
		private final BodyWidget meter = new BodyWidget(context);

		private final EqGraphView eqGraph;
		private final GeqPanel geqPanel;

		private final MainFrame app;
		private final ConsoleBase<?> scope;
		private MixerSettings rtaConfig;
		private List<Channel> targets;

		public FeedbackSession(Context context, SignalTracker reduce, MainFrame app)
		{
			super(context);
			this.app = app;
			this.scope = app.console;
			Preferences preferences = lorviDex.app2.Gdx.preferences;

			this.reduce = reduce;
			this.reduceTask = new LevelWatcher(reduce);

			this.eqGraph = new EqGraphView(context, scope, preferences);
			this.geqPanel = new GeqPanel(context);

			targetIndex.addListener(this);
			autoEq.bindValue(autoEqEnabled);
			autoEqEnabled.addListener((enabled, token) -> {
				if(enabled) {
					// start the reduction thread once, and only with a target set
					LevelWatcher task = reduceTask;
					if(!task.running && task.lastData != null) {
						task.running = true;
						task.thread = new Thread(task, "FeedbackReduce");
						task.thread.start();
					}
					return;
				}
				// Any false value, including the one setSelection forces for a channel without a
				// GEQ, stops the watcher.
				reduceTask.stop();
			});

			// The meter control edits the tracker's sensitivity source directly.
			meter.bind(reduce.sensitivitySource, new SensitivityParam());

			addChild(analyzer);
			addChild(bandEq);
			addChild(bands);
			addChild(ranges);

			addChild(targetSelector);
			addChild(targetBox);
			addChild(autoEq);
			addChild(geqPanel);

			addChild(meterGain);
			addChild(rtaSource);
			addChild(spectrum);
			addChild(eqGraph);
			addChild(meter);
		}

		public final void refresh()
		{
			this.rtaConfig = app.device;

			// The tracker follows the RTA spectrum. Its previous, holdCounts and trend arrays are
			// sized to the bin count, and previous starts as a copy of the current spectrum, so
			// the first update compares against live values rather than zeros.
			reduce.output = scope.rta.spectrum;
			float[] values = reduce.output.getValue();
			reduce.previous = new float[values.length];
			reduce.holdCounts = new int[values.length];
			reduce.trend = new float[values.length];
			System.arraycopy(values, 0, reduce.previous, 0, values.length);
			reduce.output.addListener(reduce);

			// The watcher's nearestIndex and lastVal arrays are sized to the band position count,
			// one slot per band.
			reduceTask.binPositions = scope.rta.getBands(scope.controls);
			reduceTask.nearestIndex = new int[reduceTask.binPositions.length];
			reduceTask.lastVal = new int[reduceTask.binPositions.length];

			// The saved RTA source is restored only when the RTA exposes a source property.
			if(scope.rta.sourceProperty != null) {
				scope.rta.sourceProperty.setValue(rtaConfig.fbtSource, this);
			}
			targetIndex.setValue(rtaConfig.fbtTarget, this);

			ranges.source = reduce;
			bands.feedback = reduce;
			analyzer.setCurve(scope.controls.frequencyScale, bandEq.barLayout);

			// only channels with a GEQ can be targets
			List<Channel> pinnedChannels = scope.createPresenter(ch -> ch.findControl(scope) != null);
			targets = pinnedChannels;
			// Each target becomes a choice labelled by the channel's string form, in the same
			// order as targets, so indices match.
			Choice[] cOptions = new Choice[pinnedChannels.size()];
			for(int i = 0; i < pinnedChannels.size(); i++) {
				Channel ch = pinnedChannels.get(i);
				cOptions[i] = Choice.of(ch, ch.toString());
			}

			targetBox.setOptions(targetIndex, cOptions);

			// With no targets, clicking the box opens a dialog explaining how to get a GEQ target.
			if(cOptions.length == 0) {
				targetBox.setOnClick((index) -> 
					Dialog.create(context, "No targets", 
						"No channels with GEQ available.\nMake sure a GEQ is inserted or selected as EQ type").buildMenu());
			}

			meterGain.setSelection(scope.rta.sourceProperty);
			bandEq.applyData(scope.rta, rtaConfig);
			spectrum.setConsole(scope);

			// Applies the selection explicitly after targets is filled, so it takes effect even if
			// restoring the index fired no change.
			setSelection(targetIndex.getValue());
		}

		@Override
		public final void dispose() 
		{
			super.dispose();
			// Saves the current source and target into the device settings before the tracker is
			// detached.
			if(scope.rta.sourceProperty != null) {
				rtaConfig.fbtSource = scope.rta.sourceProperty.getValue();
			}
			rtaConfig.fbtTarget = targetIndex.getValue();

			reduce.output.removeListener(reduce);
			// Removing the sensitivity listener here is why open adds it back when a previous
			// session existed.
			reduce.sensitivitySource.removeListener(reduce.sensitivityListener);
			reduceTask.stop();
		}

		@Override
		public final void layoutChildren() 
		{
			float padding = Metrics.gap;
			float margin = x + padding;
			float top = Metrics.rowHeight;

			// The control column is rebuilt on every layout pass and padded with spacers between
			// its groups.
			LinearLayout controlColumn = new FlexLayout(0, Metrics.gap);
			controlColumn.addChild(new Spacer(context));
			controlColumn.addChild(rtaSource);
			controlColumn.addChild(meterGain);
			controlColumn.addChild(targetSelector);
			controlColumn.addChild(targetBox);
			controlColumn.addChild(new Spacer(context));
			controlColumn.addChild(meter);
			controlColumn.addChild(autoEq);
			controlColumn.addChild(new Spacer(context));
			controlColumn.getLayout();

			// The row height is used as the column's width.
			controlColumn.setBounds(margin, y, top, height);

			margin += controlColumn.mainSize + padding;
			// The analyzer width leaves room for padding and for the EQ graph strip of inset width
			// at the right.
			analyzer.setBounds(margin, y, width - margin - padding - Metrics.inset, height * 0.6f);

			float _x = analyzer.plotX;
			float _y = analyzer.plotY;
			float _w = analyzer.plotWidth;
			float _h = analyzer.plotHeight;

			// The spectrum bars and peak markers overlay exactly the analyzer's plot area.
			bandEq.setBounds(_x, _y, _w, _h);
			ranges.setBounds(_x, _y, _w, _h);

			spectrum.setBounds(_x, _y, _w - padding, Metrics.lineHeight);

			// The GEQ panel starts below the plot, at plotY plus the analyzer height plus padding,
			// and takes the remaining height.
			_y += analyzer.height + padding;
			geqPanel.setBounds(_x, _y, _w, height - _y);

			_x += _w + padding;
			// The EQ graph sits right of the plot, with padding above and below.
			eqGraph.setBounds(_x, y + padding, Metrics.inset, height - padding * 2f);
		}

		private void setSelection(Integer index)
		{
			// Index is into the list of target options when one is available.
			Channel ch = targets != null && index < targets.size() ? targets.get(index) : scope.channels[index];

			// The panel and graph are disposed before they are rebound, so old bindings do not
			// stay attached.
			geqPanel.dispose();
			eqGraph.dispose();
			eqGraph.setChannel(ch);

			GraphicEq processor = GraphicEq.of(ch.findControl(scope), scope);
			if(processor == null) {
				// channel has no GEQ
				geqPanel.setVisible(false);
				// Forcing auto EQ off stops a running watcher through the autoEqEnabled listener.
				autoEqEnabled.setValue(false, this);
				autoEq.setVisible(false);
				return;
			}

			MixerSettings mixerSettings = app.device;
			geqPanel.setVisible(true);
			geqPanel.bind(processor, scope, mixerSettings);

			autoEq.setVisible(true);
			// Points the watcher at the new GEQ; refresh sized its band arrays before the first
			// call reaches here.
			reduceTask.mapToNearest(processor);
		}

		@Override
		public final void dataChanged(Object data, Object token)
		{
			setSelection((Integer) data);
		}
	}
}

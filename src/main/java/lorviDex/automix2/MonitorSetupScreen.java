/*
 * Shows the console's monitor settings: a global slider above one strip per monitor channel. On
 * attach the page reads the monitor table from the console and closes itself when the table is
 * missing; otherwise it builds the panel once and reuses it until detach disposes of it. Each
 * strip gets a label, a slider for each visible field other than gain, a group of level controls
 * and a gain control. The MonitorPanel constructor binds the level controls and the gain control
 * to the channel's signals and parameters. Each strip and level group builds its layout from
 * whichever of these controls are shown, so unbound or hidden controls take no space.
 */
package lorviDex.automix2;

import java.util.ArrayList;
import java.util.List;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.panels.ControlPanel;
import lorviDex.decor.StripBackground;
import lorviDex.fields.SettingField;
import lorviDex.gain.GainControl;
import lorviDex.gates.GateControl;
import lorviDex.layout8.Widget;
import lorviDex.labels.ChannelLabel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout.ContainerBox;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LayoutFactory;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout.OverviewLayout;
import lorviDex.meters.LevelMeter;
import lorviDex.meters.StereoLevelMeter;
import lorviDex.ui3.Metrics;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.sends.SendFader;
import lorviDex.group.PaneSet;
import lorviDex.group.PaneSet.PaneItem;
import lorviDex.sliders.SettingSlider;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.util2.ColorUtils;

public final class MonitorSetupScreen extends ViewPage {

	private MonitorSetupHost setupPanel;
	
	public MonitorSetupScreen(PageContext context) {
		super(context, 65);
	}

	@Override
	public final void attach() {
		context.setTitle("Console Setup");
		context.setSubtitle("Monitor Setup");
		
		PaneSet table = console.outbox.getChildOf(SettingKeys.MonitorKeys.monitorKey);
		if (table == null) {
			// Without a monitor table there is nothing to configure, so the page closes instead of
			// showing an empty panel.
			context.close();
			return;
		}
		
		if (setupPanel == null) {
			setupPanel = new MonitorSetupHost(context, console, table);
		}
		context.setContent(setupPanel);
	}
	
	@Override
	public final void detach() {
		if (setupPanel != null) {
			setupPanel.dispose();
			setupPanel = null;
		}
	}
	
	static final class MonitorSetupHost extends ControlPanel {
		
		final MonitorPanel body;

		public MonitorSetupHost(Context context, ConsoleBase<?> console, PaneSet table) {
			super(context);
			
			// The panel is filled with the background colour of the theme's "settings" style.
			background.setColor(ColorUtils.packColor(sharedEffects.stylesheet.find("settings").getColor("background-color")));
			
			body = new MonitorPanel(context, console, table);
			addChild(body);
		}
		
		@Override
		public final void onLayout(float x, float y, float width, float height) {
			body.setBounds(x, y, width, height);
		}		
	}

	static final class MonitorPanel extends BaseWidget {
		
		/**
		 * Slider for the whole monitor table, placed above the channel strips.
		 */
		private final SettingSlider globalRow;
		/**
		 * Strips in the order of the table's items; layoutChildren stacks them in this order.
		 */
		private final List<ChannelStrip> channelRows = new ArrayList<ChannelStrip>();
		
		public MonitorPanel(Context context, ConsoleBase<?> console, PaneSet table) {
			super(context);
			globalRow = new SettingSlider(context, table, "Global");
			addChild(globalRow);
			
			// Each pane item becomes one strip, and its gate, meter, faders and gain are bound
			// here rather than in the strip.
			for (PaneItem pane : table.getItems()) {
				ChannelStrip row = new ChannelStrip(context, console, pane);
				ChannelControls controls = row.levelPanel;
				controls.gateControl.bind(pane.signal(SettingKeys.MonitorKeys.ChannelKeys.gateKey));
				controls.levelMeter.bind(pane.signal(SettingKeys.MonitorKeys.ChannelKeys.meterKey));
				controls.leftFader.bind(pane.getLeft());
				controls.rightFader.bind(pane.getRight());
				// the level controls are only shown when one of them has something to show
				controls.setShown(controls.gateControl.isShown() || controls.levelMeter.isShown() || controls.leftFader.isShown());
				row.gainControl.bind(pane.parameter(SettingKeys.MonitorKeys.ChannelKeys.gainKey));
				addChild(row);
				channelRows.add(row);
			}
		}
		
		static final class ChannelStrip extends BaseWidget {
			
			final ChannelLabel labelView;
			final List<SettingSlider> sendSliders = new ArrayList<SettingSlider>(); 
			final ChannelControls levelPanel;
			final GainControl gainControl;
			final StripBackground meter;
			
			public ChannelStrip(Context context, ConsoleBase<?> console, PaneItem pane) {
				super(context);
				
				gainControl = new GainControl(context);
				meter = new StripBackground(context);
				addChild(meter);
				
				labelView = new ChannelLabel(context, pane.label());
				addChild(labelView);
				
				for (SettingField field : pane.fields()) {
					// Gain is left out of the sliders because it has its own GainControl, bound by
					// MonitorPanel.
					if (field.info().isHidden() || field.id().equals(SettingKeys.MonitorKeys.ChannelKeys.gainKey.id)) {
						continue;
					}
					
					SettingSlider slider = new SettingSlider(context, field, field.info().label());
					addChild(slider);
					sendSliders.add(slider);
				}
				
				levelPanel = new ChannelControls(context, console);
				addChild(levelPanel);
				
				addChild(gainControl);
			}
			
			@Override
			public final Widget buildLayout() {
				LinearLayout widgetList = new FlexLayout(0, Metrics.gap);
				widgetList.crossSizeMode = 1;
				
				if (levelPanel.isShown()) {
					// The size is reset before a minimum width of two margins is set, so that each
					// layout pass starts from the same width.
					levelPanel.resetSize();
					levelPanel.setMinimumWidth(Metrics.margin * 2.0F);
					widgetList.add(levelPanel);
				}
				
				for (Widget slider : sendSliders) {
					widgetList.add(slider);
				}
				
				if (gainControl.isShown()) {
					widgetList.add(gainControl);
				}
				
				return new AlignBox(labelView, meter, widgetList.build()).build();
			}
		}
			
		/**
		 * Left and right send faders next to a gate control and a stereo meter, over a background.
		 */
		static final class ChannelControls extends BaseWidget {
			
			final SendFader leftFader;
			final SendFader rightFader;
			final GateControl gateControl = new GateControl(context);
			private final StripBackground labelView = new StripBackground(context);
			final LevelMeter levelMeter = new StereoLevelMeter(context);
			 
			public ChannelControls(Context context, ConsoleBase<?> console) {
				super(context);
				
				// The meter is made non-interactive, so it only displays levels.
				levelMeter.interactive = false;
				
				leftFader = new SendFader(context, console);
				rightFader = new SendFader(context, console);
				
				addChild(labelView);
				addChild(leftFader);
				addChild(rightFader);
				addChild(gateControl);
				addChild(levelMeter);
			} 
			
			@Override
			public final Widget buildLayout() {
				// Gate and meter are grouped in one layout and the shown faders in another, and
				// the two groups are placed side by side, faders first.
				LinearLayout faderPair = new OverviewLayout(0, Metrics.gap);
				faderPair.add(gateControl);
				faderPair.add(levelMeter);
				
				LinearLayout faderList = new FlexLayout(0, Metrics.gap);
				faderList.crossAlign = 2;
				if (leftFader.isShown()) {
					faderList.add(leftFader);
				}
				if (rightFader.isShown()) {
					faderList.add(rightFader);
				}
				
				LinearLayout fullList = new FlexLayout(0, Metrics.gap);
				fullList.add(faderList.build());
				fullList.add(faderPair.build());
				
				// No label is passed, so the group shows only its background behind the controls.
				return new AlignBox(null, labelView, fullList.build()).build();
			}
		}
		
		@Override
		public final void layoutChildren() {
			LayoutFactory factory = layoutFactory();
			// The global slider comes first and the list of strips comes second, and together they
			// fill this widget's bounds.
			LinearLayout modeListLayout = factory.linear(1, 0, Metrics.gap);
			modeListLayout.crossAlign = 1;
			
			LinearLayout rowList = factory.linear(1, 0, Metrics.gap);
			for (ChannelStrip row : channelRows) {
				rowList.add(row);
			}
			modeListLayout.add(globalRow);
			modeListLayout.add(rowList.build());
			
			new ContainerBox(modeListLayout.build()).build().setBounds(x, y, width, height);
		}
	}
}

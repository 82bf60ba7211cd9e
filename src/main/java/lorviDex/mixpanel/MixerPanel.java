/*
 * Lists a channel's routing source, output bus, first insert mode and ducker settings as rows of
 * one panel. bindData rebinds each section to the given channel and console, and hides the insert
 * and ducker sections when the channel has nothing for them. ChannelBinder supplies the routing
 * section's ducker-source button and fills its choices from the console's route configuration.
 */
package lorviDex.mixpanel;

import lorviDex.app.Context;
import lorviDex.bindings.ToggleIntBinding;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ducker2.DuckerSection;
import lorviDex.ducker2.DuckerSourceButton;
import lorviDex.widget2.LayoutItem;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.LinearPanel;
import lorviDex.automix2.OverviewDevice;
import lorviDex.widget.ListPanel;
import lorviDex.channel6.InsertSlot;
import lorviDex.channelgen.DuckGateController;
import lorviDex.channelgen.InsertModeParam;
import lorviDex.selector.DefaultSelector;
import lorviDex.source.OutputBusPanel;
import lorviDex.panels2.SourcePanel;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RowSet;
import lorviDex.label2.TextLabel;
import lorviDex.widgets.Widget;
import lorviDex.base.BaseWidget;

public final class MixerPanel extends ListPanel
{
	private final SourcePanel routingPanel;
	private final OutputBusPanel outputPanel;
	private final OutputPanel insertPanel;
	private final DuckerSection sendPanel;
	
	public MixerPanel(Context context)
	{
		super(context);
	
		routingPanel = new SourcePanel(game, new ChannelBinder(game));
		outputPanel = new OutputBusPanel(game);
		insertPanel = new OutputPanel(game);
		sendPanel = new DuckerSection(game);

		addChild(routingPanel);
		addChild(outputPanel);
		addChild(insertPanel);
		addChild(sendPanel);
	}
	
	@Override
	public final void handleInput(OverviewDevice device)
	{
		
	}

	@Override
	public final void bindData(Channel channel, ConsoleBase<?> device)
	{
		super.bindData(channel, device);

		InsertSlot[] inserts = channel.getInserts();
		// Only the first insert is shown, and it must be an InsertModeParam; a channel with no
		// inserts hides the row.
		if(inserts.length > 0)
		{
			InsertModeParam insert = (InsertModeParam)inserts[0];
			OutputPanel panel = insertPanel;
			
			panel.selector.setSelection(insert.mode);
			panel.setVisible(true);
		}
		else
			insertPanel.setVisible(false);

		outputPanel.bindChannel(channel);

		DuckerSection section = sendPanel;
		
		// The channel's mixer must be a DuckGateController for this section.
		DuckGateController duck = (DuckGateController)channel.mixer;
		
		if(duck.attackEnabled == null)
			section.groupMode.setVisible(false);
		else
		{
			// The attack flag is wrapped in a ToggleIntBinding so the selector can present it as
			// one of two choices, Group or Mix.
			section.groupMode.groupModeSelect.setSelectionWithOptions(new ToggleIntBinding(duck.attackEnabled), new String[]{"Group", "Mix"});
			section.groupMode.setVisible(true);
		}
		section.duckerControl.loadFromSetting(duck.releaseValue, "Out Balance");
		// The ducker section stays shown while either of its parts is visible, and it only re-lays
		// itself out once it has a width, so a section that has never been laid out is left alone.
		section.setVisible(section.groupMode.isVisible() || section.duckerControl.isVisible());
		if(section.width > 0f)
			section.refreshLayout();

		routingPanel.bindSource(channel, device, 0);
	}

	@Override
	public final Widget[] createRows()
	{
		// Returns the rows in this order, placing the inherited scrollbar and header bar between
		// the output and insert rows.
		return new Widget[]{routingPanel, outputPanel, scrollbar, headerBar, insertPanel, sendPanel};
	}

	static final class OutputPanel extends BaseWidget
	{
		private final LabelWidget label;
		private final TextLabel text;
		final DefaultSelector selector;
		
		public OutputPanel(Context context)
		{
			super(context);
			label = new LabelWidget(game);
			text = new TextLabel(game, "Insert");
			selector = new DefaultSelector(game);
			addChild(label);
			addChild(text);
			addChild(selector);
		}

		@Override
		public final LayoutItem buildLayout()
		{
			return new LinearPanel(text, label, selector).getLayout();
		}
	}

	final static class ChannelBinder extends SourcePanel.SourceBase
	{
		public ChannelBinder(Context context)
		{
			super(context);
		}

		@Override
		public final Widget createContent(Context context)
		{
			return new DuckerSourceButton(context);
		}

		@Override
		public final void applyRows(Binding property, RowSet modes)
		{
			DuckerSourceButton button = (DuckerSourceButton)content;
			
			Channel source = channel;
			ConsoleBase device = console;
			Channel channel = source;
			DuckerSourceButton duckerButton = button;
			Channel channel4 = channel;
			Binding[] array;
			if((array = channel4.config.getBindings()).length == 0)
			{
				duckerButton.setVisible(false);
				return;
			}
			else
			{
				duckerButton.route = channel4;
				RowSet row = device.createRouteConfig().getColumns(0);
				ChoiceOption[] options = new ChoiceOption[row.rowCount()];
				for(int i = 0; i < options.length; ++i)
					options[i] = ChoiceOption.of(row.getRow(i).label);
				
				duckerButton.bindSelection(array[0].getStart(), options);
				return;
			}
		}
	}
}

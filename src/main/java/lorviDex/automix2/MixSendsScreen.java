/*
 * Shows the sends of the channels linked to a mix preset as a paged fader list. On attach the page
 * gets the send choices from the preset's mixer (none when no channels are linked), limits the
 * first page to 32 faders and binds a SendsHost to the preset and console. selectNext shows the
 * slice that starts at pageIndex times sendCount. Command 53 steps through the pages, and when the
 * fader list reports a new size, onResize recomputes page size and page count, keeping the page of
 * the channel in pendingIndex when one is set. The setup submenu opens the copy/reset panel and,
 * on pro hosts, the mix preset screen.
 */
package lorviDex.automix2;

import lorviDex.routing.RoutingHost;
import java.io.IOException;

import lorviDex.app3.MainFrame;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer.panel.CopyResetPanel;
import lorviDex.errors.BindException;
import lorviDex.mixer29.FaderList;
import lorviDex.format.Formatter2;
import lorviDex.icons.Icons;
import lorviDex.menu2.MenuItem;
import lorviDex.usersettings.MixerSettings;
import lorviDex.page.PageContext;
import lorviDex.notify.NoticeDispatch;
import lorviDex.widget.BasePanel;
import lorviDex.send2.SendParam;
import lorviDex.items.MixPresetScreen;
import lorviDex.app.Context;

public class MixSendsScreen extends UtilityNode implements FaderList.SizeListener {

	private SendsHost body;
	
	private int pageIndex = 0;
	private int sendCount = 0;
	private int pageCount = 0;
	/**
	 * Send index whose page onResize should show; -1 means none, and onResize clears it after one
	 * use.
	 */
	public int pendingIndex = -1;
	private ChoiceOption<SendParam>[] channels;
	
	public MixSendsScreen(PageContext context, int presetIndex) {
		super(context, 13);
		this.presetIndex = presetIndex;
	}
	
	@Override
	public final void attach() {
		super.attach();
		
		context.setSubtitle("Sends");
		
		if (!preset.hasLinkedChannels()) {
			channels = new ChoiceOption[0];
		} else {
			channels = preset.mixer.selectSends(console);
		}
		
		// at most 32 sends are shown at once, more are split into pages
		sendCount = channels.length;
		// Example: 70 sends give a page size of 32 and ceil(70 / 32) = 3 pages; with 32 or fewer
		// sends the page count is not set here.
		if (sendCount > 32) { 
			pageIndex = 0;
			sendCount = 32; 
			pageCount = (int)Math.ceil((double)channels.length / sendCount);
		}
		
		body = new SendsHost(context, sendCount, this);
		// If binding fails the page returns before any sends are shown or the content is set.
		try {
			body.bindData(preset, console);
		} catch (BindException e) {
			return;
		} 
		selectNext();
		context.setContent(body);
	}
	
	@Override
	public final void detach() {
		super.detach();
		
		if (body != null) {
			body.dispose();
			body = null;
		}
	} 
	
	@Override
	public final void unbind() {
		super.unbind();
		
		if (body != null) {
			body.dispose();
		}
	}
	
	@Override
	public final void addMenuItems(MenuItem cmd) {
		MixerSettings appState = ((MainFrame)service).device;
		// Simple mode adds no page, setup or inherited items.
		if (appState.simpleMode.value) return;
		
		if (pageCount > 1) {
			cmd.addItem(53, Formatter2.pageRange(pageIndex + 1, 0, sendCount), Icons.next, 0);
		}
		addSetupItems(cmd.addItem("Setup", "gear", 0), cmd);
		super.addMenuItems(cmd);
	}
	
	public void addSetupItems(MenuItem setupMenu, MenuItem cmd) { 
		setupMenu.addItem(49, "Mix copy/reset", "copy", 2);
		setupMenu.addItem(58, "Mix Presets", "preset", 2);
	}
	
	private void selectNext() {
		int startIndex = pageIndex * sendCount;
		
		body.showSends(preset, console, channels, startIndex);
	}
	
	@Override
	public boolean handleAction(int command) {
		// Pages wrap around: with 3 pages the index goes 0, 1, 2, 0.
		if (command == 53) {
			pageIndex++;
			if (pageIndex >= pageCount) {
				pageIndex = 0;
			}
			
			context.invalidate();
			selectNext();
			return true;
		}
		
		if (command == 49) {
			new CopyResetPanel(context, console).buildMenu();
			return true;
		}

		if (command == 58) {
			// Non-pro hosts get a notice instead of the preset screen.
			if (!host.isPro()) {
				NoticeDispatch.report(context, "Only available in pro version", 0);
				return true;
			}
			
			try {
				MixPresetScreen.MixPresetEntry entry = new MixPresetScreen.MixPresetEntry(((MainFrame)service).fileStore, console);
				MixPresetScreen panel = new MixPresetScreen(context, console, (RoutingHost) host, entry, false);
				panel.buildMenu();
			} catch (IOException e) {
				// presets that cannot be read are not shown
			}
			return true;
		}
		
		return super.handleAction(command);
	}

	@Override
	public final void onResize(int newSize) {
		pageIndex = 0;
		
		if (pendingIndex != -1) {
			for (int i = 0; i < channels.length; i++) {
				if (channels[i].index == pendingIndex) {
					// Example: the matching send at position 45 with 20 faders per page lands on
					// page 45 / 20 = 2, and the page count becomes ceil(70 / 20) = 4 for 70 sends.
					pageIndex = i / newSize;
					break;
				}
			}
			pendingIndex = -1;
		}
		
		sendCount = newSize;
		pageCount = (int)Math.ceil((double)channels.length / newSize);
			
		selectNext();
		context.invalidate();
	}
	
	public static final class SendsHost extends BasePanel { 
		
		private final FaderList faderList; 
		
		SendsHost(Context context, int size, MixSendsScreen listener) {
			super(context);
			
			faderList = new FaderList(context, size, listener);
			addChild(faderList);
		}
		
		/**
		 * The last argument is the start position in sends, not a page number: selectNext passes
		 * pageIndex times sendCount.
		 */
		public final void showSends(Channel channel, ConsoleBase<?> host, ChoiceOption<SendParam>[] sends, int pageIndex) {
			faderList.dispose();
			faderList.updateFaders(host, channel, sends, pageIndex);
		}

		@Override
		public final void onBoundsChanged(float x, float y, float width, float height) {
			faderList.setBounds(x, y, width, height);
		}
	}
}

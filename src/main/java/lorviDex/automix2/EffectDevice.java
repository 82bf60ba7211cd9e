/*
 * Base for pages that show one effect view inside a collapsible panel and keep that panel's
 * collapsed state per channel index. On attach it sets the title, builds the view once through
 * selectNext, wraps it in the panel, binds it to the preset and console, and collapses it from the
 * stored fullscreen flag. The resize menu item and action 39 flip that same flag and collapse or
 * expand the panel to match. Detach disposes and drops the panel, so the next attach builds a new
 * one.
 */
package lorviDex.automix2;

import lorviDex.app3.MainFrame;
import lorviDex.errors.BindException;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPresets;
import lorviDex.mix2.MixService;
import lorviDex.page.PageContext;
import lorviDex.prefs.FullscreenFlags;
import lorviDex.prefs.SettingsView;
import lorviDex.widget.CollapsiblePanel;
import lorviDex.widget.ViewBase;

public abstract class EffectDevice<T extends ViewBase> extends UtilityNode {
  protected T content;

  protected CollapsiblePanel controller;

  private MenuPresets.ChannelToggle resizeControl;

  public int getType() {
    return 0;
  }

  public EffectDevice(PageContext page, int id, int presetIndex) {
    super(page, id);
    this.presetIndex = presetIndex;
  }

  /**
   * Creates menu item 39 and a toggle over the processing-size flags at the channel index from
   * selectPrevious. The item shows the toggle's state, and the listener applies each new state to
   * the panel's collapsed flag.
   */
  protected final void addResizeControl(MenuItem menu) {
    int channelIndex = selectPrevious();
    final MixService pc = (MixService) service;
    MenuItem resizeItem = menu.addItemWithId(39,
            "Resize", "resize", 0);
    FullscreenFlags sizes =
            pc.globalSettings.appSettings.getProcessingSize();
    MenuPresets.ChannelToggle toggle =
            new MenuPresets.ChannelToggle(sizes,
                    channelIndex);
    resizeItem.stateSource = toggle.stateValue;
    resizeControl = toggle;
    resizeControl.stateListener =
            m -> controller.setCollapsed(
                    m.booleanValue());
  }

  @Override
  public boolean handleAction(int action) {
    // Action 39 flips the stored value, writes it to the flags for the toggle's channel, then
    // notifies the listener. The action is still consumed when no resize control was added.
    switch (action) {
      case 39:
        if (resizeControl != null) {
          MenuPresets.ChannelToggle toggle = resizeControl;
          toggle.stateValue.setValue(!toggle.stateValue.getValue(), toggle);
          toggle.channel.setFullscreen(toggle.channelIndex,
                  toggle.stateValue.getValue());
          if (toggle.stateListener != null) {
            toggle.stateListener.exec(
                    toggle.stateValue.getValue());
          }
        }
        return true;
    }
    return super.handleAction(action);
  }

  /**
   * Channel index into the processing-size flags; subclasses override it, as InsertDevice does
   * with 0.
   */
  protected int selectPrevious() {
    return 1;
  }

  @Override
  public void attach() {
    super.attach();
    screen.setTitle(getName());

    if (controller == null) {
      content = selectNext();
      controller = new CollapsiblePanel(
              screen, content, (MixService) service);
    }
    try {
      controller.bindData(preset, console);
    } catch (BindException e) {
      // When binding fails, the panel is not set as screen content and its collapsed state is left
      // as it was.
      return;
    }

    SettingsView prefs =
            ((MainFrame) service).globalSettings.appSettings;
    boolean collapsed =
            prefs.getProcessingSize().isFullscreen(
                    selectPrevious());
    controller.setCollapsed(collapsed);
    screen.setContent(controller);
  }

  protected abstract String getName();

  protected abstract T selectNext();

  @Override
  public void detach() {
    if (controller != null) {
      controller.dispose();
      controller = null;
    }
    super.detach();
  }

  @Override
  public final void unbind() {
    super.unbind();
    if (controller != null) {
      controller.dispose();
    }
  }

}

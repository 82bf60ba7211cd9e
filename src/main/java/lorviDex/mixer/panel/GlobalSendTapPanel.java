/*
 * Abstract popup for choosing a send tap for each bus of a mix channel. The constructor splits the
 * sends from selectSends into blocks of getBusCount() entries. It keeps the first send of each
 * block that has a tap, and builds one row per kept bus: a label from createTapLabel, a selector
 * bound to a copy of the tap reset to 0, and an Apply button. Apply shows a progress popup and, on
 * an IO thread, passes that row's send and chosen value to the SendSource from getBusConfig.
 */
package lorviDex.mixer.panel;

import lorviDex.channelgen.ChannelRouter;
import lorviDex.routing.Router;

import lorviDex.bindings.FreezableBinding;
import lorviDex.sends.SendSource;
import lorviDex.send2.SendParam;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.app.Context;
import lorviDex.host.AppContext.Executors;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.container.ListContainer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.MessagePopup;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Base lookup panel defining global send taps on mixer
 */
public abstract class GlobalSendTapPanel extends AbstractPopup {

  /**
   * Create panel for the global send taps of a mix
   *
   * @param context ui context
   * @param config  mix config
   * @param mix     mixer
   */
  public GlobalSendTapPanel(Context context, Channel config, ConsoleBase<?> mix) {
    super(context);
    setTitle("Global send tap config");

    mixRef = mix;
    mixConfig = config;
    // getBusCount and createTapLabel run inside this constructor, before any subclass field is
    // set. They must therefore not depend on subclass state, and a bus count of 0 throws
    // ArithmeticException below.
    int busCount = getBusCount();

    ChoiceOption<SendParam>[] taps = config.mixer.selectSends(mixRef);
    // For example, 16 sends with a bus count of 2 give 8 blocks, whose first entries are sends 0,
    // 2, …, 14.
    int busDisplay = taps.length / busCount;
    for (int i = 0; i < busDisplay; i++) {
      ChoiceOption<SendParam> first = taps[i * busCount];
      if (first.label.tap != null) {
        busSources.add(first);
        // The selector edits this freezable copy of the tap, which starts at 0. The mixer is only
        // changed when Apply hands the value to the bus config.
        FreezableBinding<Integer> pick = new FreezableBinding<>(first.label.tap);
        pick.setValue(0, this);
        busChoices.add(pick);
      }
    }

    // All three arrays are sized by the kept buses, so row i matches busSources and busChoices at
    // index i.
    sendTaps = new TextLabel[busSources.size()];
    gains = new DefaultSelector[sendTaps.length];
    applyButtons = new Button[sendTaps.length];

    for (int i = 0; i < sendTaps.length; i++) {
      TextLabel tapLabel = new TextLabel(context, "");
      tapLabel.bindText(createTapLabel(busSources.get(i).label));
      listView.addChild(tapLabel);
      sendTaps[i] = tapLabel;
    }

    for (int i = 0; i < gains.length; i++) {
      DefaultSelector selector = new DefaultSelector(context);
      selector.setSelection(busChoices.get(i));
      listView.addChild(selector);
      gains[i] = selector;
    }

    SetupClickListener listener = new SetupClickListener();
    for (int i = 0; i < applyButtons.length; i++) {
      // The button's index is the row number, which SetupClickListener receives as idx.
      Button btn = new Button(context, "Apply", i);
      btn.clickListener = listener;
      listView.addChild(btn);
      applyButtons[i] = btn;
    }

    addWidget(listView);
  }

  protected abstract Property<String> createTapLabel(SendParam source);

  protected final ConsoleBase<?> mixRef;
  protected final Channel mixConfig;
  /**
   * These field initializers run before the constructor body even though they appear after it, so
   * listView and both lists exist when the constructor uses them.
   */
  private final ListContainer listView = new ListContainer(context);
  private final TextLabel[] sendTaps;
  private final DefaultSelector[] gains;
  private final Button[] applyButtons;
  private final List<Property<Integer>> busChoices = new ArrayList<>();
  private final List<ChoiceOption<SendParam>> busSources = new ArrayList<>();
  private MessagePopup busStatus;

  /**
   * @return number of buses per send source
   */
  protected abstract int getBusCount();

  protected abstract SendSource getBusConfig();

  /** The MIDI router of the panel's console: it drives the parameters its channels' MIDI maps name. */
  public Router createRouter() {
    return new ChannelRouter(mixRef);
  }

  @Override
  public final void layoutContent(float x, float y, float width, float height) {
    LinearLayout rowLayout = new FlexLayout(0, Metrics.unit);
    for (int row = 0; row < sendTaps.length; row++) {
      WeightedLayout colLayout = new WeightedLayout(1);
      colLayout.addChild(sendTaps[row], 1f);
      colLayout.addChild(gains[row], 2f);
      colLayout.addChild(applyButtons[row], 1f);
      rowLayout.addChild(colLayout.build());
    }

    // The rows get a fixed height of 9000 instead of the popup height, while listView itself takes
    // the real bounds.
    rowLayout.build().setBounds(x, y, width, 9000f);
    listView.setBounds(x, y, width, height);
  }

  @Override
  public final float scaleWidth(float containerWidth) {
    // The width is fixed at four tiles plus two units, whatever the container width.
    return Metrics.tile * 4f + Metrics.unit * 2f;
  }

  @Override
  public final float scaleHeight(float containerWidth, float containerHeight) {
    return containerHeight * 0.85f;
  }

  final class SetupClickListener implements ClickListener {

    @Override
    public final void onClick(int idx) {
      // The chosen tap value is read on the UI thread before the task is queued, so later changes
      // to the selector do not affect this apply.
      final int choice = busChoices.get(idx).getValue();
      busStatus = new MessagePopup(context);
      busStatus.setTitle("Setting up bus...");
      busStatus.setLabelText("Syncing data to mixer");
      busStatus.setSliderEnabled(true);
      busStatus.buildMenu();
      Executors.io().submit(() -> {
        SendSource config = getBusConfig();
        try {
          // On success, the progress popup simply closes. On a timeout or interrupt, it closes and
          // an error dialog shows the exception's message.
          config.apply(busSources.get(idx).label, choice);
          busStatus.close();
        } catch (TimeoutException | InterruptedException e) {
          busStatus.close();
          Dialog.create(context, "Could not setup bus", e.getMessage()).buildMenu();
        }
      });
    }
  }

}

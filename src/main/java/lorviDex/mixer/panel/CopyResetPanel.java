/*
 * Popup that copies one mix's channel settings onto another mix, or sets them to fixed levels. The
 * constructor fills a source list and a destination list with the selected channel and the enabled
 * console cells. The source list also gets two sentinel entries, for -∞ dB and 0 dB. Each list
 * stores the chosen option's value in sourceIndex or destIndex, and onClick treats these values as
 * mix IDs. On pro, Copy shows a progress popup and, on an IO thread, copies level, pan, on and EQ
 * for every mono channel. The binder methods create and rebind the SourcePicker rows.
 */
package lorviDex.mixer.panel;

import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.controls.SegmentedControl;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.host.AppContext.Executors;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AspectBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.endpoint.Endpoint;
import lorviDex.node.Node2;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.Property;
import lorviDex.params.NamedItem;
import lorviDex.params.ParamEventFactory;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.MessagePopup;
import lorviDex.lists.ItemBinder;
import lorviDex.lists.SelectableList;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.widget3.SourcePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup panel for defining source and destination channels for mix copy or reset
 */
public final class CopyResetPanel extends AbstractPopup implements ClickListener, ItemBinder {

  private final SelectableList<Node2, SourcePicker> sourceList = new SelectableList<>(context);
  private final SelectableList<Node2, SourcePicker> destList = new SelectableList<>(context);
  private final Button copyButton = new Button(context, "Copy", 1);
  private final SegmentedControl slider = new SegmentedControl(context);
  /**
   * Both indices start at 0, so Copy before any pick uses mix ID 0 for that side.
   */
  private final Property<Integer> sourceIndex = DataAdapter.ofValue(0);
  private final Property<Integer> destIndex = DataAdapter.ofValue(0);
  private final TextLabel sourceLabel = new TextLabel(context, "Source");
  private final TextLabel destLabel = new TextLabel(context, "Destination");

  private MessagePopup progressDialog;
  private final ConsoleBase<?> mix;

  public CopyResetPanel(Context context, ConsoleBase<?> mixer) {
    super(context);
    setTitle("Copy / Reset Mix");

    mix = mixer;
    copyButton.clickListener = this;

    List<ChoiceOption<Node2>> sourceOptions = new ArrayList<>();
    List<ChoiceOption<Node2>> targetOptions = new ArrayList<>();
    // onClick matches these two exact values to make level events at -128 and 0 instead of
    // resolving a source mix.
    sourceOptions.add(ChoiceOption.of(new Node2.Label("-∞ dB"), -2147483647));
    sourceOptions.add(ChoiceOption.of(new Node2.Label("0 dB"), -2147483646));
    // The selected channel, when there is one, goes first in both lists with ID -1.
    Node2 selected = mixer.getSelectedChannel();
    if (selected != null) {
      sourceOptions.add(ChoiceOption.of(selected, -1));
      targetOptions.add(ChoiceOption.of(selected, -1));
    }

    for (ChoiceOption<Node2> channel : mixer.cells) {
      // Disabled cells are left out of both lists.
      if (channel.label.isEnabled()) {
        sourceOptions.add(channel);
        targetOptions.add(channel);
      }
    }

    // This panel is the binder for both lists, so their rows come from createItem and bindItem
    // below.
    sourceList.binder = this;
    destList.binder = this;
    sourceList.addItems(sourceOptions.toArray(new ChoiceOption[0]));
    destList.addItems(targetOptions.toArray(new ChoiceOption[0]));
    sourceList.setSelectionHandler(sourceIndex);
    destList.setSelectionHandler(destIndex);
    slider.setMode(2);

    addWidget(slider);
    addWidget(destLabel);
    addWidget(sourceLabel);

    addWidget(sourceList);
    addWidget(destList);

    addWidget(copyButton);
  }

  @Override
  public final float scaleHeight(float containerWidth, float containerHeight) {
    // The popup takes 90% of the container height.
    return containerHeight * 0.9f;
  }

  @Override
  public final void layoutContent(float x, float y, float width, float height) {
    // Source and destination columns each put a label on top of their list. They share a row with
    // a narrow column for the slider, weighted 1 : 0.2 : 1, and the Copy button is docked below.
    DockLayout layout = new DockLayout(Metrics.unit);
    DockLayout sourceLayout = new DockLayout(0f);
    sourceLayout.setTopChild(sourceLabel);
    sourceLayout.center = sourceList;
    sourceLayout.getLayout();

    DockLayout destLayout = new DockLayout(0f);
    destLayout.setTopChild(destLabel);
    destLayout.center = destList;
    destLayout.getLayout();

    WeightedLayout rowLayout = new WeightedLayout(1);
    rowLayout.spacing = Metrics.unit * 2f;
    rowLayout.addChild(sourceLayout, 1f);
    rowLayout.addChild(new AspectBox(1.3f).addChild(slider).getLayout(), 0.2f);
    rowLayout.addChild(destLayout, 1f);
    rowLayout.build();

    layout.center = rowLayout;
    layout.setBottomChild(copyButton);
    layout.getLayout();
    layout.setBounds(x, y, width, height);
  }

  @Override
  public final void onClick(int itemIndex) {
    // The pro check runs on each click, through a fresh Grouper.
    Grouper dependencies = new Grouper(context);
    if (dependencies.routing.isPro()) {
      // The factory wraps this mix and is passed to every setValue in the task below.
      final ParamEventFactory factory = new ParamEventFactory(mix);
      progressDialog = new MessagePopup(context);
      progressDialog.setTitle("Copying...");
      progressDialog.setLabelText("Copying mix... please wait");
      progressDialog.setMenuEnabled(false);
      progressDialog.setSliderEnabled(true);
      progressDialog.buildMenu();

      // The copy runs off the UI thread. The progress popup is closed in finally, whether the copy
      // succeeds or throws.
      Executors.io().submit(() -> {
        try {
          int targetID = destIndex.getValue();
          int sourceID = sourceIndex.getValue();
          // A missing target mix stops the copy at once with a NamedItem, which ends up in the
          // "Can't copy" dialog.
          Channel target = factory.owner.getChannelAt(targetID);
          if (target != null) {
            // The target mix's on parameter is set to true before any channel is copied.
            target.mixer.onParam.setValue(true, factory);
          } else {
            throw new NamedItem("Target mix not found " + targetID);
          }
          boolean applied = false;
          for (Channel ch : factory.owner.channels) {
            // Stereo channels are skipped; only mono channels are copied.
            if (!ch.isStereo()) {
              Endpoint from = null;
              // For example, picking -∞ dB makes a level event of -128 for each mono channel.
              // Whatever fields that event carries are then copied to the target.
              if (sourceID == -2147483647) {
                from = ParamEventFactory.createEvent(ch, -128f);
              } else if (sourceID == -2147483646) {
                from = ParamEventFactory.createEvent(ch, 0f);
              } else {
                // The channel's send on the source mix is resolved; an empty result leaves from
                // null, so the channel is skipped.
                Endpoint sourceOption = factory.owner.resolveEndpoint(ch, sourceID, false, false);
                if (!sourceOption.isEmpty()) {
                  from = sourceOption;
                }
              }

              if (from != null) {
                Endpoint to = factory.owner.resolveEndpoint(ch, targetID, false, false);
                if (!to.isEmpty()) {
                  // applied turns true as soon as one target endpoint exists, even if no field
                  // pair is present on both sides.
                  applied = true;
                  // Each field is copied only when both source and target have it, so a missing
                  // pan on either side leaves the target's pan as it was.
                  if (to.level != null && from.level != null) {
                    to.level.setValue(from.level.getValue(), factory);
                  }
                  if (to.pan != null && from.pan != null) {
                    to.pan.setValue(from.pan.getValue(), factory);
                  }
                  if (to.on != null && from.on != null) {
                    to.on.setValue(from.on.getValue(), factory);
                  }
                  if (to.eq != null && from.eq != null) {
                    to.eq.setValue(from.eq.getValue(), factory);
                  }

                  // small debounce
                  try {
                    // There is a 15 ms pause per copied channel; 32 copied channels add at least
                    // about half a second.
                    Thread.sleep(15);
                  } catch (InterruptedException ignore) {
                  }
                }
              }
            }
          }

          // If no mono channel had both a source and a target endpoint, the user sees this error.
          if (!applied) {
            throw new NamedItem("Source and Target not compatible");
          }
        } catch (NamedItem error) {
          Dialog.create(context, "Can't copy", error.getMessage()).buildMenu();
        } finally {
          progressDialog.close();
        }
      });
    } else {
      // Without pro, nothing is copied and only a notice is shown.
      NoticeDispatch.report(context, "Only available in pro version", 0);
    }
  }

  @Override
  public final void bindItem(Object item, Object data, int itemIndex) {
    // A reused picker is disposed before it is pointed at its new node.
    SourcePicker picker = (SourcePicker) item;
    Node2 node = (Node2) data;
    picker.dispose();
    picker.setNode(node);
  }

  @Override
  public final Object createItem(Context context, Object data, int itemIndex) {
    Node2 node = (Node2) data;
    // Each new picker is tied to this panel's mix and shows the row's node.
    SourcePicker source = new SourcePicker(context, mix);
    source.setNode(node);
    return source;
  }

}
